/*
 * Runs a periodic maintenance loop for a TURN client: after each delay it checks the client's
 * active allocation, refreshes it when flagged, and re-binds every peer channel flagged for
 * refresh. Failures inside refresh or binding are logged and the loop goes on, while a dead
 * lifetime, interruption, cancellation or any other escaping error ends it. Log texts come from a
 * companion that unpacks a table of strings once when it is initialised and decodes each entry
 * lazily into a cache indexed by message id.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlinx.coroutines.delay
import org.ice4j.Transport
import org.ice4j.TransportAddress

internal class KeepAliveRoutine(
  private val client: TurnClient,
  private val lifetime: Lifetime,
  private val refreshDelay: Duration,
) {
  suspend fun run() {
    client.isKeepAliveThreadRunning.set(true)
    logger.info(decodeString(2098692840 - 39755, 2098692840 - 51667, key))
    while (true) {
      try {
        // The lifetime is checked only at the top of each round, so a termination during the delay
        // is seen after the delay returns.
        if (lifetime.isAlive.not()) {
          logger.info(decodeString(2098692840 - 39764, 2098692840 - 51421, key))
          break
        }
        // If the coroutine is cancelled here, delay throws a CancellationException, which the
        // outer handler turns into a clean exit.
        delay(refreshDelay)
        logger.debug { decodeString(2098692840 - 39756, -2098692840 + 42417, key) }
        val active = client.getActiveAllocationOrNull()
        logger.debug { decodeString(2098692840 - 39753, -2098692840 + 45290, key) + active?.relayedAddress }
        // With no allocation, or one whose lifetime has ended, the round is skipped entirely, so
        // channel bindings are not touched either.
        if (active == null) {
          logger.info(decodeString(2098692840 - 39754, -2098692840 + 47490, key))
          continue
        }
        if (active.lifetime.isNotAlive) {
          logger.info(decodeString(2098692840 - 39759, -2098692840 + 40718, key))
          continue
        }
        // a failed refresh is only logged; the loop keeps running
        try {
          if (active.isRefreshRequired) {
            client.refreshAllocation()
          }
          logger.debug { decodeString(2098692840 - 39760, -2098692840 + 47136, key) }
          // Each peer flagged for refresh is bound again with its existing channel number and its
          // peer address as a UDP transport address. A throw from the allocation refresh skips all
          // channels for that round, because both steps share one try.
          client.socket.peersByChannel.values.forEach {
            if (it.isRefreshRequired) {
              client.channelBind(it.channelNumber, TransportAddress(it.peerAddress, Transport.UDP))
            }
          }
        }
        catch (e: TurnError) {
          // TurnError and other throwables are logged separately at error level with the message
          // appended, and the loop continues to the next round.
          logger.error(decodeString(2098692840 - 39758, 2098692840 - 60348, key) + e.message, e)
        }
        catch (e: Throwable) {
          logger.error(decodeString(2098692840 - 39763, -2098692840 + 36968, key) + e.message, e)
        }
      }
      catch (_: InterruptedException) {
        logger.info(decodeString(2098692840 - 39761, -2098692840 + 38677, key))
        break
      }
      catch (_: CancellationException) {
        logger.info(decodeString(2098692840 - 39762, -2098692840 + 34612, key))
        break
      }
      catch (e: Throwable) {
        // Errors outside the inner try, for example from fetching the allocation, stop the loop.
        logger.error(decodeString(2098692840 - 39767, 2098692840 - 42513, key) + e.message, e)
        break
      }
    }
  }

  companion object {
    private val logger: Logger = TurnClient.logger
    /**
     * Conversion to Int keeps only the low 32 bits of the Long.
     */
    private val key: Int = 65345828763182L.toInt()
    private val lookupStrings: Array<String?> = unpackStrings()
    /**
     * Has the same size as the unpacked table, so every valid index lies in 0..13.
     */
    private val decodedCache: Array<String?> = arrayOfNulls<String>(14)
    /**
     * 256 entries, indexed by the low 8 bits of a string's first char, so every char gives a valid
     * index.
     */
    private val SHIFTS = intArrayOf(
      18, 191, 220, 168, 128, 53, 144, 146, 203, 231, 197, 153, 176, 4, 206, 46,
      43, 195, 227, 7, 216, 24, 138, 246, 59, 44, 243, 103, 69, 178, 196, 56,
      186, 236, 92, 181, 189, 34, 70, 207, 60, 180, 20, 119, 139, 21, 179, 126,
      221, 253, 32, 209, 23, 33, 47, 62, 156, 237, 58, 239, 75, 40, 192, 219,
      150, 238, 158, 72, 218, 42, 15, 177, 107, 12, 29, 244, 22, 151, 170, 2,
      217, 248, 9, 136, 98, 131, 38, 226, 201, 242, 116, 6, 142, 232, 171, 211,
      80, 251, 184, 124, 99, 11, 45, 10, 61, 214, 94, 106, 204, 31, 88, 162,
      241, 35, 57, 247, 109, 233, 249, 76, 224, 66, 230, 95, 161, 245, 122, 110,
      90, 252, 52, 190, 50, 163, 222, 155, 187, 240, 166, 19, 1, 198, 63, 137,
      93, 188, 121, 64, 143, 133, 13, 183, 17, 65, 173, 135, 159, 205, 49, 229,
      37, 123, 157, 147, 26, 91, 182, 154, 108, 101, 202, 254, 172, 14, 160, 132,
      54, 149, 25, 194, 97, 175, 235, 164, 68, 81, 30, 127, 112, 165, 225, 39,
      145, 199, 255, 100, 208, 152, 134, 215, 118, 140, 77, 67, 250, 71, 104, 84,
      0, 174, 228, 96, 73, 210, 223, 102, 185, 55, 129, 193, 78, 200, 36, 74,
      89, 3, 167, 105, 87, 79, 213, 48, 111, 234, 141, 130, 117, 41, 120, 5,
      8, 113, 148, 16, 114, 212, 82, 115, 51, 125, 86, 28, 85, 169, 27, 83
    )

    // Splits the packed blobs into length-prefixed chunks and removes the first XOR layer.
    private fun unpackStrings(): Array<String?> {
      val chunkKey = intArrayOf(47, 117, 101, 118, 35, 73, 21)
      val strings = arrayOfNulls<String>(14)
      var count = 0
      // The first chunk's length is given; each later chunk's length is read from the single char
      // just before it.
      for ((packed, firstLength, salt) in listOf(Triple("", 56, 114), Triple("", 61, 120))) {
        var offset = 0
        var length = firstLength
        while (true) {
          val chars = packed.substring(offset, offset + length).toCharArray()
          for (i in chars.indices) {
            // The position into chunkKey restarts at 0 for every chunk.
            chars[i] = (chars[i].code xor (salt xor chunkKey[i % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          offset += length
          if (offset >= packed.length) break
          length = packed[offset].code
          offset++
        }
      }
      return strings
    }

    // Decodes one of the unpacked strings on first use and caches the result.
    private fun decodeString(id: Int, seed: Int, key: Int): String {
      // The id, the key and a constant are combined and masked to 16 bits; the result must fall
      // within the table's bounds.
      val index = (id xor key xor 0xffffd1b3.toInt()) and 0xffff
      decodedCache[index]?.let { return it }
      val chars = lookupStrings[index]!!.toCharArray()
      val shift = SHIFTS[chars[0].code and 0xff]
      val mixed = seed xor key
      // Results below zero wrap into 0..255, e.g. 3 - 10 gives 249.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // Rotates the key right by 3 within a byte, then mixes in the decoded char. For example,
          // key 0x01 becomes 0x20, and XOR with 0x41 gives 0x61.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedCache[index] = decoded
      return decoded
    }
  }
}

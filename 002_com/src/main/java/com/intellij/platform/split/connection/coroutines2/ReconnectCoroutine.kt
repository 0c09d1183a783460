/*
 * Runs one reconnect attempt as a suspending call. It opens a connection from the session under a
 * nested lifetime, binds a transport to it through the registry, and hands it to the shared
 * connectFuture. Every failure path (no connection, failed binding, future already completed, or a
 * thrown exception) calls notifyCreatorDone with the same arguments, and the success path does
 * not. Log messages are built from indexed entries read through decryptString, which fills a
 * per-entry cache in the companion object on first use.
 */
package com.intellij.platform.split.connection.coroutines2

import com.intellij.platform.split.connection.net.ConnectionCounter
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

class ReconnectCoroutine(
  private val lifetimeDefinition: LifetimeDefinition,
  private val session: Session,
  private val logPrefix: String,
  private val attemptCount: Int,
  private val registry: TransportCreatorRegistry,
  private val connectFuture: CompletableFuture<Connection>,
  private val counter: AtomicInteger,
  private val endpoint: String,
) {

  suspend fun run() {
    val logger = logger()
    if (logger.isDebugEnabled) logger.debug(logPrefix + decryptString(-128317530 - 26269, 128317530 + 33476, STRING_KEY.toInt()), null)
    // This lifetime is a child of lifetimeDefinition, so terminating the outer lifetime also ends
    // this one. It is passed both to the connect call and to every notifyCreatorDone call.
    val creatorLifetime = lifetimeDefinition.createNested()
    // the path without a connection ends with its own message instead of the common one
    var endedWithoutConnection = false
    try {
      if (logger.isDebugEnabled) logger.debug(logPrefix + decryptString(-128317530 - 26270, 128317530 + 18511, STRING_KEY.toInt()) + session.name, null)

      val connection = session.connect(creatorLifetime)
      logger.info(logPrefix + decryptString(-128317530 - 26267, -128317530 - 19992, STRING_KEY.toInt()) + connection?.name)

      if (connection == null) {
        if (logger.isDebugEnabled) logger.debug(logPrefix + decryptString(-128317530 - 26268, 128317530 + 33529, STRING_KEY.toInt()), null)
        notifyCreatorDone(counter, registry, connectFuture, endpoint, attemptCount, logPrefix, session, creatorLifetime)
        endedWithoutConnection = true
        return
      }
      // The connection is tagged with the attempt number before binding, so the binding step and
      // later consumers can see which attempt produced it.
      connection.attempt = attemptCount
      bindTransportFor(registry, logPrefix, connection)
      // Binding is started first and only then awaited. A false result takes the failure path
      // without touching connectFuture.
      val success = awaitBindingFor(registry, logPrefix, connection)
      if (!success) {
        logger.info(logPrefix + decryptString(-128317530 - 26266, 128317530 + 22493, STRING_KEY.toInt()) + connection.name +
                    decryptString(-128317530 - 26263, -128317530 - 27463, STRING_KEY.toInt()))
        notifyCreatorDone(counter, registry, connectFuture, endpoint, attemptCount, logPrefix, session, creatorLifetime)
        return
      }
      logger.info(logPrefix + decryptString(-128317530 - 26277, -128317530 - 32609, STRING_KEY.toInt()) + connection.name +
                  decryptString(-128317530 - 26278, 128317530 + 31297, STRING_KEY.toInt()))
      // CompletableFuture.complete returns false when the future is already done, for example when
      // another attempt completed it first. Only the first caller's connection becomes the result.
      val resultComplete = connectFuture.complete(connection)
      if (logger.isDebugEnabled) {
        logger.debug(logPrefix + decryptString(-128317530 - 26275, -128317530 - 19857, STRING_KEY.toInt()) + connection.name +
                     decryptString(-128317530 - 26276, -128317530 - 7554, STRING_KEY.toInt()) + resultComplete, null)
      }
      if (!resultComplete) {
        logger.warn(logPrefix + decryptString(-128317530 - 26273, 128317530 + 19033, STRING_KEY.toInt()) + connection.name +
                    decryptString(-128317530 - 26274, -128317530 - 18624, STRING_KEY.toInt()))
        // The losing connection's lifetime is ended so it is not left open beside the connection
        // the future already holds.
        connection.lifetime.terminate()
        notifyCreatorDone(counter, registry, connectFuture, endpoint, attemptCount, logPrefix, session, creatorLifetime)
        return
      }
      logger.info(logPrefix + decryptString(-128317530 - 26271, 128317530 + 10509, STRING_KEY.toInt()) + connection.name)
    }
    catch (e: Throwable) {
      // Any Throwable from connect, binding or completion lands here. It is logged at debug level
      // with its stack trace and then reported like the other failures, and execution continues
      // past the finally block.
      logger().debug(logPrefix + decryptString(-128317530 - 26272, -128317530 - 7908, STRING_KEY.toInt()) + session.name +
                     decryptString(-128317530 - 26253, 128317530 + 33293, STRING_KEY.toInt()) + e.message, e)
      notifyCreatorDone(counter, registry, connectFuture, endpoint, attemptCount, logPrefix, session, creatorLifetime)
    }
    finally {
      // Only the null-connection path sets this flag, so the exception path and all other paths
      // log the common closing message.
      if (endedWithoutConnection) {
        if (logger.isDebugEnabled) logger.debug(logPrefix + decryptString(-128317530 - 26265, -128317530 - 11928, STRING_KEY.toInt()), null)
      }
      else {
        if (logger.isDebugEnabled) logger.debug(logPrefix + decryptString(-128317530 - 26264, -128317530 - 11313, STRING_KEY.toInt()), null)
      }
    }

    // This check is reached only when the try block falls through on success or an exception was
    // caught. The returns inside try skip it, although the finally block still runs for them.
    val counterValue = ConnectionCounter.count()
    if (counterValue != 0) {
      Connection.reset("")
    }
  }

  private companion object {
    /**
     * Only the low 32 bits are used, because every call converts this value with toInt().
     */
    private const val STRING_KEY = 70596505773948L

    private val CHUNK_MASK = intArrayOf(87, 91, 85, 57, 46, 64, 27)

    private val KEY_TABLE = intArrayOf(
      201, 66, 163, 72, 253, 217, 194, 226, 138, 227,
      120, 19, 37, 79, 103, 164, 64, 41, 104, 11,
      248, 192, 254, 16, 210, 162, 147, 196, 230, 107,
      200, 178, 188, 220, 122, 218, 50, 85, 126, 213,
      186, 202, 67, 33, 40, 119, 182, 255, 140, 167,
      2, 209, 170, 134, 208, 137, 58, 118, 146, 78,
      69, 180, 129, 252, 60, 247, 199, 90, 70, 168,
      52, 29, 62, 197, 151, 57, 245, 13, 9, 171,
      169, 249, 221, 17, 22, 206, 235, 184, 214, 240,
      219, 100, 10, 115, 87, 121, 232, 244, 172, 233,
      224, 110, 5, 158, 159, 141, 229, 160, 237, 173,
      193, 68, 150, 38, 154, 75, 179, 98, 44, 101,
      124, 234, 80, 135, 8, 56, 231, 95, 27, 32,
      166, 73, 43, 205, 239, 114, 242, 203, 30, 215,
      15, 144, 34, 142, 53, 185, 204, 145, 61, 7,
      149, 212, 23, 71, 45, 35, 65, 198, 93, 143,
      6, 113, 117, 183, 161, 123, 82, 1, 24, 46,
      26, 31, 223, 12, 130, 88, 228, 181, 51, 111,
      250, 246, 49, 25, 42, 116, 236, 20, 187, 127,
      125, 241, 155, 76, 216, 207, 156, 0, 63, 211,
      105, 81, 191, 152, 55, 99, 190, 176, 131, 28,
      148, 77, 165, 54, 139, 84, 106, 128, 21, 59,
      91, 14, 18, 157, 97, 74, 133, 225, 89, 174,
      175, 108, 177, 112, 136, 251, 3, 39, 94, 96,
      195, 153, 92, 132, 48, 102, 47, 189, 109, 86,
      83, 238, 4, 243, 36, 222,
    )

    /**
     * Both arrays hold 18 entries. The second starts empty and caches decoded results under the
     * same index.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      // Unpacks two blocks of entries; after the first entry of a block, each entry is preceded by its length
      val strings = arrayOfNulls<String>(18)
      var count = 0
      var data = ""
      var chunkLength = 21
      var key = 10
      var lastBlock = false
      var position = -1
      while (true) {
        position++
        strings[count++] = unmask(data.substring(position, position + chunkLength), key)
        position += chunkLength
        // If data remains after a chunk, the next character's code gives the length of the
        // following entry. Otherwise the second block's length and key are loaded once, and the
        // loop stops after that block.
        if (position < data.length) {
          chunkLength = data[position].code
          continue
        }
        if (lastBlock) break
        data = ""
        chunkLength = 25
        key = 98
        lastBlock = true
        position = -1
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(18)
    }

    private fun unmask(chunk: String, key: Int): String {
      val chars = chunk.toCharArray()
      var index = 0
      do {
        // Each character is XORed with the key combined with a mask entry chosen by position
        // modulo 7, so positions 0 and 7 share a mask value. The result is interned.
        chars[index] = (chars[index].code xor (key xor CHUNK_MASK[index % 7])).toChar()
        index++
      } while (index < chars.size)
      return String(chars).intern()
    }

    private fun decryptString(id: Int, salt: Int, key: Int): String {
      // The index is the low 16 bits of id XOR key XOR a fixed constant, so with the shared key
      // the id argument alone selects the entry. Decoding happens once per index, and later calls
      // return the cached string.
      val index = (id xor key xor 0xffff8675.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The first stored character, masked to 8 bits, picks a shift from KEY_TABLE that is
        // subtracted from both starting keys.
        val shift = KEY_TABLE[chars[0].code and 0xff]
        val mixed = salt xor key
        // The low byte of salt XOR key seeds even positions, and the next byte seeds odd
        // positions. A negative result wraps into 0..255; for example, 10 minus a shift of 30
        // gives -20, which becomes 236.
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
            // After each character, the key for that parity is rotated right by 3 bits within a
            // byte and XORed with the character just produced. Each output therefore depends on
            // all earlier outputs of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }

}

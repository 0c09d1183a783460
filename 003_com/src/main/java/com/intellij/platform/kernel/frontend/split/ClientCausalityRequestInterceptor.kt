/*
 * Adds causality metadata to outgoing RPC call requests and waits on causality clocks carried by
 * call results. interceptCallRequest passes each request through withClock, which attaches the
 * client's compressed vector clock from the bound database context, and then through
 * withPatchEngine, which attaches the frontend session's last queued request id.
 * interceptCallResult reads a clock from the result metadata and suspends until it is reached,
 * turning a timeout into RpcCausalityTimeout. Metadata keys and log text are kept encoded in
 * encodedStrings and decoded on first use into the decodedStrings cache.
 */
package com.intellij.platform.kernel.frontend.split

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.platform.codeWithMe.patchEngine.PatchEngineSynchronizationData
import com.jetbrains.rdclient.client.getFrontendSessionOrNull
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.rhizomedb.DbContext

import fleet.kernel.TimedOutWaitingForClockException
import fleet.kernel.Transactor
import fleet.kernel.await
import fleet.kernel.db
import fleet.kernel.rebase.getClientClock
import fleet.rpc.client.RpcCausalityTimeout
import fleet.rpc.client.RpcInterceptor
import fleet.rpc.core.RpcMessage
import fleet.util.CompressedVectorClock
import fleet.util.WithoutCausalityContextElement
import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers

import kotlin.coroutines.coroutineContext

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

object ClientCausalityRequestInterceptor: RpcInterceptor {
  // Substitution table that picks the starting key of an encoded string from its first character.
  private val keyPermutation = intArrayOf(
    214, 92, 208, 249, 83, 32, 156, 131, 178, 114,
    213, 199, 95, 68, 85, 94, 105, 231, 79, 137,
    47, 129, 45, 163, 39, 193, 162, 67, 16, 158,
    103, 69, 169, 202, 18, 50, 237, 232, 60, 106,
    99, 122, 164, 73, 58, 43, 88, 4, 46, 126,
    197, 167, 246, 127, 132, 140, 57, 207, 12, 134,
    107, 53, 201, 136, 190, 27, 192, 89, 200, 209,
    22, 112, 206, 155, 144, 222, 141, 152, 198, 10,
    175, 120, 101, 212, 174, 76, 1, 215, 195, 70,
    59, 34, 254, 229, 117, 234, 115, 176, 130, 29,
    42, 71, 170, 166, 185, 124, 245, 74, 102, 203,
    17, 38, 211, 135, 15, 14, 86, 177, 82, 244,
    147, 165, 123, 0, 75, 100, 172, 145, 179, 113,
    255, 111, 242, 49, 168, 239, 87, 110, 98, 196,
    247, 64, 210, 204, 109, 218, 2, 235, 148, 119,
    63, 181, 52, 253, 24, 40, 248, 194, 48, 33,
    159, 180, 41, 224, 65, 138, 220, 251, 19, 66,
    228, 21, 146, 125, 139, 96, 171, 56, 151, 187,
    37, 149, 216, 157, 20, 104, 188, 154, 227, 81,
    238, 173, 9, 128, 161, 61, 160, 243, 26, 189,
    28, 236, 233, 5, 217, 91, 225, 54, 150, 226,
    230, 133, 182, 116, 72, 3, 183, 252, 143, 221,
    30, 35, 55, 8, 13, 62, 142, 118, 36, 44,
    80, 77, 7, 219, 191, 6, 93, 240, 51, 250,
    90, 223, 153, 11, 186, 241, 25, 121, 23, 78,
    97, 31, 84, 184, 108, 205
  )
  // Strings are kept encoded and decoded lazily on first use.
  private val encodedStrings = readEncodedStrings()
  /**
   * Cache of decoded strings, indexed by the same slot as encodedStrings; an entry stays null
   * until decodeString first produces it.
   */
  private val decodedStrings = arrayOfNulls<String>(10)
  private val log: KLogger = KLoggers.logger(ClientCausalityRequestInterceptor::class)
  /**
   * Nullable serializers let the metadata JSON hold or yield null without a separate code path.
   */
  private val clockSerializer = CompressedVectorClock.serializer().nullable
  private val patchEngineSerializer = PatchEngineSynchronizationData.serializer().nullable
  /**
   * Clock first, then patch-engine data; each step returns the request unchanged when it has
   * nothing to add, so either can be skipped on its own.
   */
  override suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest =
    request.withClock().withPatchEngine()

  /**
   * Skips the clock when the coroutine opts out of causality or when no DbContext is bound, so
   * db() is only reached with a bound context.
   */
  private suspend fun RpcMessage.CallRequest.withClock(): RpcMessage.CallRequest =
    if (coroutineContext[WithoutCausalityContextElement] != null) {
      this
    }
    else if (!DbContext.isBound()) {
      this
    }
    else {
      // A null client clock leaves the request as is; otherwise the compressed clock is stored
      // under its key, and map plus replaces any earlier value for that key.
      getClientClock(db())?.let {
        copy(meta = meta + (decodeString(591387840 + (-13669).toChar().code, 591387840 + (-1168).toChar().code,
                                         115298988517103L.toInt()) to Json.encodeToJsonElement(clockSerializer, it.compressed())))
      } ?: this
    }

  /**
   * Returns the request unchanged when there is no frontend session or the session is disposed.
   */
  private fun RpcMessage.CallRequest.withPatchEngine(): RpcMessage.CallRequest {
    val application = ApplicationManager.getApplication()
    val session = application.getFrontendSessionOrNull()
    if (session == null) return this
    if (session.isDisposed) return this
    val lastSentRequestId = FrontendAsyncRequestExecutor.getInstance(session).lastQueuedRequest
    // -1 is treated as having no queued request id, so no patch-engine entry is added.
    if (lastSentRequestId == -1L) return this
    val data = PatchEngineSynchronizationData(lastSentRequestId)
    return copy(meta = meta + (decodeString(119011560 - 26337, -119011560 - -8699, 25409145525169L.toInt()) to
      Json.encodeToJsonElement(patchEngineSerializer, data)))
  }

  /**
   * Results without the clock key return at once; otherwise the decoded clock is logged with the
   * current Transactor and awaited before the caller continues.
   */
  override suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {
    // One key is shared by every decodeString call in this method.
    val stringKey = 71905972645079L.toInt()
    result.meta[decodeString(-369879540 - -(-26790).toChar().code, 369879540 - (-7441).toChar().code, stringKey)]
      ?.let { Json.decodeFromJsonElement(clockSerializer, it) }
      ?.let { clock ->
        log.trace {
          decodeString(-369879540 - -(-26789).toChar().code, 369879540 - (-29351).toChar().code, stringKey) +
          coroutineContext[Transactor] +
          decodeString(-369879540 - -(-26792).toChar().code, -369879540 - -28915, stringKey) +
          clock
        }
        try {
          clock.await()
        }
        catch (e: TimedOutWaitingForClockException) {
          // The timeout is logged with the call's display name and rethrown as
          // RpcCausalityTimeout, keeping the original exception as its cause.
          log.warn(e) { displayName + decodeString(-369879540 - -(-26791).toChar().code, 369879540 - (-10829).toChar().code, stringKey) }
          throw RpcCausalityTimeout(decodeString(-369879540 - -(-26786).toChar().code, -369879540 - -(-13085).toChar().code, stringKey),
                                    cause = e)
        }
      }
  }

  // Splits the encoded blocks into length-prefixed segments and unmasks each of them.
  private fun readEncodedStrings(): Array<String?> {
    val strings = arrayOfNulls<String>(10)
    val mask = intArrayOf(106, 95, 70, 55, 64, 116, 45)
    var count = 0
    // The first segment's length comes from the triple; each later segment's length is read from
    // the single character just before it.
    for ((block, firstLength, key) in listOf(Triple("", '/'.code, 5), Triple("", '\''.code, 65))) {
      var offset = 0
      var segmentLength = firstLength
      while (true) {
        val chars = block.substring(offset, offset + segmentLength).toCharArray()
        for (index in chars.indices) {
          // Each character is XORed with the block key combined with the seven-entry mask, cycling
          // by position.
          chars[index] = (chars[index].code xor (key xor mask[index % 7])).toChar()
        }
        // count runs across both blocks, so the second block's strings follow the first block's in
        // the array.
        strings[count++] = String(chars).intern()
        offset += segmentLength
        if (offset >= block.length) break
        segmentLength = block[offset].code
        offset++
      }
    }
    return strings
  }

  private fun decodeString(slotSeed: Int, keySeed: Int, key: Int): String {
    // The slot is masked to 16 bits but must index the ten-entry arrays, and the encoded entry
    // there must be present for the !! below.
    val slot = (slotSeed xor key xor 0x41b5) and 0xffff
    decodedStrings[slot]?.let { return it }
    val chars = encodedStrings[slot]!!.toCharArray()
    // The first encoded character picks a shift from keyPermutation that is subtracted from both
    // starting keys.
    val shift = keyPermutation[chars[0].code and 0xff]
    val mixed = keySeed xor key
    // Subtractions wrap into 0..255; for example a low byte of 10 with shift 214 gives -204, which
    // becomes 52.
    var evenKey = (mixed and 0xff) - shift
    if (evenKey < 0) evenKey += 256
    var oddKey = ((mixed and 0xffff) ushr 8) - shift
    if (oddKey < 0) oddKey += 256
    // Even and odd positions use separate running keys, taken from the low and high bytes of
    // keySeed xor key.
    for (index in chars.indices) {
      if (index % 2 == 0) {
        chars[index] = (chars[index].code xor evenKey).toChar()
        // After each character the key is rotated right by 3 within eight bits and mixed with the
        // decoded character; for example key 1 becomes 32 before that mixing.
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
      }
      else {
        chars[index] = (chars[index].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
      }
    }
    val decoded = String(chars).intern()
    // Storing the result means later calls with the same slot return the cached string without
    // decoding again.
    decodedStrings[slot] = decoded
    return decoded
  }
}

/*
 * Serves one browser resource request by forwarding it over an rd model to the remote side and
 * streaming the reply back to CEF. processRequest starts the remote request and stores the
 * returned response model. getResponseHeaders then copies that model's fields into CEF's response.
 * readResponse drains a local buffer and asks the remote side for the next chunk each time it runs
 * empty. Both remote subscriptions run their callbacks on callbackScheduler and are bound to one
 * lifetime, which cancel() ends. CEF must get Continue from processRequest before calling
 * getResponseHeaders or readResponse, because both read the lateinit responseModel.
 */
package com.jetbrains.thinclient.cef

import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.ide.model.RdCefBrowser
import com.jetbrains.rd.ide.model.RdCefFrame
import com.jetbrains.rd.ide.model.RdCefResourceRequest
import com.jetbrains.rd.ide.model.RdCefResponse
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.string.printToString
import java.nio.ByteBuffer
import org.cef.callback.CefCallback
import org.cef.handler.CefLoadHandler
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse

class FrontendCefResourceHandler(
    private val browserId: Int,
    private val model: RdCefBrowser,
    private val frame: RdCefFrame?,
    private val requestId: Long,
    private val callbackScheduler: IScheduler,
) : CefResourceHandler {
    /**
     * Scopes both startAndAdviseOn subscriptions, so terminating it in cancel() ends every pending
     * remote call this handler started.
     */
    private val lifetime: LifetimeDefinition = LifetimeDefinition()

    /**
     * Assigned only in the success branch of processRequest; reading it after a cancelled or
     * faulted request throws UninitializedPropertyAccessException.
     */
    private lateinit var responseModel: RdCefResponse

    /**
     * The registry value is in KiB, clamped to 1..1024 with default 16, so the default gives 16 *
     * 1024 = 16384 bytes per chunk.
     */
    private val packetSize: Int = Registry.intValue(
        decryptString(-270659550 - 31325, -270659550 - 35526, 38508406081374L.toInt()), 16, 1, 1024) * 1024
    /**
     * Flipping a fresh buffer sets its limit to 0, so remaining() is 0 and the first readResponse
     * goes straight to fetching a chunk.
     */
    private val buffer: ByteBuffer = ByteBuffer.allocate(packetSize).flip()
    /**
     * Becomes true once a fetched chunk does not fill the buffer; after that chunk is drained,
     * readResponse ends the stream.
     */
    private var eof: Boolean = false

    override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
        log { decryptString(-535158810 - -21969, -535158810 - -1102, 11643121198910L.toInt()) + request }

        val requestModel = RdCefResourceRequest(request.toModel(), frame)
        // Returns true right away, so CEF waits until the callback below calls Continue or cancel.
        model.resourceRequest.startAndAdviseOn(lifetime, callbackScheduler, requestModel) { result ->
            when (result) {
                is RdTaskResult.Success -> {
                    responseModel = result.value
                    log {
                        decryptString(-1655151960 - -11119, -1655151960 - -23016, 29272841952412L.toInt()) +
                            responseModel.printToString()
                    }

                    // A negative status cancels the request, so CEF never reaches
                    // getResponseHeaders for it.
                    if (responseModel.status < 0) {
                        callback.cancel()
                    } else {
                        callback.Continue()
                    }
                }
                is RdTaskResult.Cancelled -> {
                    log { decryptString(1796707560 + 58594, -1796707560 - 39669, 83770838903616L.toInt()) }
                    // Cancelled and faulted tasks both cancel the CEF callback and leave
                    // responseModel unset.
                    callback.cancel()
                }
                is RdTaskResult.Fault -> {
                    log { decryptString(-1221572400 - -28587, 1221572400 - 25144, 7944467950326L.toInt()) }
                    callback.cancel()
                }
            }
        }

        return true
    }

    override fun getResponseHeaders(response: CefResponse, responseLengthRef: IntRef, redirectUrlRef: StringRef) {
        log { decryptString(1768527510 - 43861, 1768396440 + 59878, 121746911459789L.toInt()) }

        // Reads the lateinit field once into a local, which shadows the browser model for the rest
        // of this method.
        val model = responseModel

        response.error = CefLoadHandler.ErrorCode.findByCode(model.errorCode)
        response.status = model.status
        response.statusText = model.statusText
        response.mimeType = model.mimeType
        // associate keeps the last value when a header name repeats.
        response.setHeaderMap(model.headers.associate { it.name to it.value })
        responseLengthRef.set(model.length)
        redirectUrlRef.set(model.redirectUrl)
    }

    override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
        val remaining = buffer.remaining()
        if (remaining > 0) {
            // Example: bytesToRead 4096 with 16384 buffered copies 4096 bytes and leaves 12288 for
            // later calls.
            val nextChunk = bytesToRead.coerceAtMost(remaining)
            buffer.get(dataOut, 0, nextChunk)
            bytesRead.set(nextChunk)
            log {
                decryptString(-901237320 - 21930, -901237320 - 14204, 53600290599553L.toInt()) + nextChunk +
                    decryptString(-901237320 - 21929, -901237320 - 21004, 53600290599553L.toInt())
            }
            return true
        } else {
            // Zero bytes read together with a true return tells CEF to wait for callback.Continue
            // before calling again.
            bytesRead.set(0)
        }

        // Returning false ends the response, and only does so after the final short chunk has been
        // fully read out.
        if (eof) {
            log { decryptString(1227601620 + 40907, -1227601620 - 45316, 77048645960734L.toInt()) }
            return false
        }

        // Resets position to 0 and limit to capacity, so the whole buffer can take the next chunk.
        buffer.clear() // prepare for writing
        log { decryptString(1903791750 - 7852, 1903791750 - 31679, 125423538765146L.toInt()) }

        // Requests at most the buffer's capacity, so a well-sized reply fits in put.
        responseModel.nextDataChunk.startAndAdviseOn(lifetime, callbackScheduler, buffer.capacity()) { result ->
            when (result) {
                is RdTaskResult.Success -> {
                    buffer.put(result.value)
                    // Example with capacity 16384: a full 16384-byte chunk leaves eof false and
                    // another fetch follows, while a 500-byte or empty chunk sets eof true.
                    eof = buffer.hasRemaining()
                    // Flip makes the bytes just written readable from position 0 on the next
                    // readResponse call.
                    buffer.flip()  // prepare for reading

                    log { decryptString(1845203460 + 26470, 1845203460 - 2791, 268133198824L.toInt()) + eof }

                    // CEF then calls readResponse again, which now finds buffered data.
                    callback.Continue()
                }
                is RdTaskResult.Cancelled -> {
                    log { decryptString(-820760340 - 35787, 820760340 + 27110, 113107142948772L.toInt()) }
                    callback.cancel()
                }
                is RdTaskResult.Fault -> {
                    log { decryptString(-996918420 + 59948, 996787350 + 65297, 99831222974236L.toInt()) }
                    callback.cancel()
                }
            }
        }

        return true
    }

    override fun cancel() {
        log { decryptString(-1125498090 - -25379, -1125498090 - -29960, 20833760883902L.toInt()) }
        lifetime.terminate()
    }

    /**
     * The message lambda is evaluated only when debug logging is on; each line is prefixed with
     * browserId and requestId.
     */
    private fun log(messageProvider: () -> String) {
        if (LOG.isDebugEnabled) {
            LOG.debug(
                decryptString(511697280 + 33992, -511697280 - 30421, 91766782981340L.toInt()) + browserId +
                    decryptString(511697280 + 33995, -511697280 - 10928, 91766782981340L.toInt()) + requestId +
                    decryptString(511697280 + 33994, -511697280 - 17868, 91766782981340L.toInt()) + messageProvider()
            )
        }
    }

    companion object {
        // Per-position masks applied while unpacking the string blobs
        private val SEGMENT_MASKS = intArrayOf(58, 50, 20, 91, 5, 49, 46)

        // Initial key for each string, chosen by the low byte of its first character
        private val STRING_KEY_TABLE = intArrayOf(
            57, 180, 191, 99, 94, 167, 152, 140, 95, 231,
            110, 168, 12, 100, 143, 87, 192, 255, 150, 200,
            133, 145, 219, 208, 154, 120, 136, 242, 146, 229,
            254, 207, 166, 137, 196, 69, 132, 181, 78, 157,
            237, 3, 158, 179, 73, 8, 173, 105, 253, 13,
            248, 70, 155, 22, 187, 241, 226, 106, 142, 67,
            156, 89, 58, 49, 17, 114, 72, 20, 172, 169,
            224, 233, 112, 249, 61, 209, 37, 92, 79, 164,
            175, 76, 34, 225, 97, 19, 223, 36, 151, 184,
            235, 119, 29, 47, 2, 250, 178, 252, 134, 139,
            60, 23, 7, 64, 190, 163, 55, 59, 102, 240,
            25, 244, 96, 81, 32, 238, 90, 195, 50, 214,
            63, 123, 176, 80, 5, 74, 66, 144, 149, 128,
            109, 131, 6, 170, 108, 210, 116, 236, 177, 93,
            243, 127, 71, 15, 113, 31, 174, 118, 129, 4,
            202, 213, 125, 83, 21, 77, 216, 162, 217, 247,
            33, 218, 111, 212, 234, 204, 147, 75, 141, 199,
            26, 186, 183, 88, 115, 117, 84, 65, 107, 30,
            222, 24, 221, 16, 148, 185, 27, 245, 48, 239,
            85, 18, 230, 0, 121, 227, 205, 198, 10, 160,
            122, 68, 220, 203, 189, 197, 38, 246, 126, 251,
            98, 193, 159, 182, 11, 215, 161, 228, 194, 103,
            211, 35, 52, 206, 14, 86, 45, 232, 28, 54,
            138, 124, 82, 42, 62, 51, 104, 201, 46, 40,
            44, 43, 165, 1, 171, 53, 41, 91, 56, 39,
            9, 153, 101, 188, 130, 135,
        )

        /**
         * Both arrays share slot numbers: encryptedStrings is filled once in init, and
         * decryptedStrings is filled lazily by decryptString.
         */
        private val encryptedStrings: Array<String?> = arrayOfNulls(31)
        private val decryptedStrings: Array<String?> = arrayOfNulls(31)

        init {
            var index = 0
            // The second call starts at the index returned by the first, so the slots are filled
            // in order without gaps.
            index = unpackStrings("", 5, 86, index)
            unpackStrings("", 19, 29, index)
        }

        // Splits a blob of length-prefixed segments and unmasks each segment with the given key.
        private fun unpackStrings(blob: String, firstLength: Int, key: Int, start: Int): Int {
            var index = start
            var length = firstLength
            var offset = 0
            while (true) {
                // Each segment is length characters starting at offset; the single character after
                // it gives the next segment's length.
                val chars = blob.substring(offset, offset + length).toCharArray()
                var position = 0
                do {
                    // The mask combines the key with SEGMENT_MASKS by position modulo 7, so
                    // position 9 uses SEGMENT_MASKS[2].
                    chars[position] = (chars[position].code xor (key xor SEGMENT_MASKS[position % 7])).toChar()
                    position++
                } while (position < chars.size)
                encryptedStrings[index++] = String(chars).intern()
                offset += length
                if (offset >= blob.length) {
                    // Returns the next free slot so a following call can continue from it.
                    return index
                }
                length = blob[offset].code
                offset++
            }
        }

        // Decodes the string in the slot selected by id and key, caching the result.
        private fun decryptString(id: Int, seed: Int, key: Int): String {
            // The result must be below 31 to index the arrays, so each call site's arguments have
            // to produce a valid slot.
            val slot = (id xor key xor 0x1299) and 0xffff
            if (decryptedStrings[slot] == null) {
                val chars = encryptedStrings[slot]!!.toCharArray()
                // The low byte of the first stored character picks the shift that is subtracted
                // from both starting keys.
                val shift = STRING_KEY_TABLE[chars[0].code and 0xff]
                val mixed = seed xor key
                // Example: low byte 10 with shift 40 gives -30, which wraps to 226; oddKey uses
                // the next byte up the same way.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions keep separate running keys. After each character, its key
                // is rotated right by 3 within 8 bits and XORed with the decoded character, so
                // every character depends on the earlier characters of the same parity.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Caches the decoded result, so later calls with the same slot skip the work.
                decryptedStrings[slot] = String(chars).intern()
            }
            return decryptedStrings[slot]!!
        }
    }
}

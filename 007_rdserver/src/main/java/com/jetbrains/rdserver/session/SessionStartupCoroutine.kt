/*
 * Runs the server-side startup of a remote client's project session as one coroutine, traced by a
 * single telemetry span. Control passes through three EDT phases in a fixed order. First comes the
 * pre-init lambda. Then message delivery starts and the solution is initialized, followed by the
 * preload of project services. The last phase is the session-startup lambda. A span event is
 * recorded between phases. The companion object keeps two eight-slot string tables. One holds
 * encoded strings filled at class load, and the other caches what decryptString decodes from them.
 */
package com.jetbrains.rdserver.session

import com.intellij.codeWithMe.asContextElement
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * Used as a suspend function value taking the CoroutineScope that also receives the preloaded
 * services.
 */
internal class SessionStartupCoroutine(
    private val appSession: RemoteAppSessionImpl,
    private val listenerManager: PerClientProtocolExtListenerManager,
    private val projectSession: RemoteProjectSessionImpl,
    private val solution: Solution,
    private val clientListener: RemoteClientSessionListener,
    private val lifetimeDef: LifetimeDefinition
) : suspend (CoroutineScope) -> Unit {

    /**
     * Each withContext suspends until its lambda returns, so later phases never overlap earlier
     * ones.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Long.toInt keeps only the low 32 bits of the literal.
        val salt = 137803905839910L.toInt()
        val span = TelemetryManager.getTracer(RDCT)
            .spanBuilder(decryptString(119797980 + (-1).toChar().code, 119797980 + (-30911).toChar().code, salt))
            .startSpan()
        // The span must start before the try so that the finally block can end it on every path.
        try {
            // The span is current only inside this block, and the scope is closed before the catch
            // blocks run.
            span.makeCurrent().use {
                val context = Dispatchers.EDT + appSession.clientId.asContextElement()
                val anyModality = ModalityState.any()
                // All EDT phases use ModalityState.any(), so they are not held back by an open
                // modal dialog.
                withContext(
                    context + anyModality.asContextElement(),
                    BeforeProjectInitLambda(clientListener, lifetimeDef, projectSession)
                )
                span.addEvent(decryptString(119929050 - (-5).toChar().code, -119797980 + -(-14845).toChar().code, salt))
                // Delivery starts only after the pre-init phase has finished and before the
                // solution is initialized.
                listenerManager.startDeliveringMessages(projectSession, solution)
                // Unlike the other two phases, this context carries no client id element.
                withContext(Dispatchers.EDT + ModalityState.any().asContextElement(), SolutionInitLambda(solution))
                span.addEvent(decryptString(119929050 - (-3).toChar().code, -119797980 + -(-10819).toChar().code, salt))
                // Services are preloaded in the caller's scope rather than the EDT context.
                projectSession.preloadServices(scope)
                withContext(
                    Dispatchers.EDT + appSession.clientId.asContextElement() + ModalityState.any().asContextElement(),
                    SessionStartupLambda(
                        clientListener,
                        lifetimeDef,
                        projectSession,
                        solution
                    )
                )
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown without setting an error status on the span.
            throw e
        } catch (e: Throwable) {
            // Any other failure marks the span as an error before propagating.
            span.setStatus(StatusCode.ERROR)
            throw e
        } finally {
            span.end()
        }
    }

    companion object {
        // Per-position masks applied while unpacking the encoded string blobs
        private val CHUNK_MASKS = intArrayOf(6, 1, 119, 96, 3, 43, 123)

        // Substitution table indexed by the first char of an encoded string
        private val KEY_TABLE = intArrayOf(
            157, 138, 236, 165, 202, 156, 102, 25, 232, 182, 242, 217, 254, 58, 70, 249,
            3, 204, 149, 112, 219, 181, 215, 72, 160, 127, 158, 47, 218, 191, 32, 81,
            168, 69, 56, 16, 79, 118, 171, 250, 48, 173, 19, 175, 226, 15, 124, 167,
            166, 98, 100, 49, 229, 29, 10, 238, 206, 200, 0, 187, 67, 106, 92, 185,
            93, 128, 207, 94, 252, 129, 228, 116, 203, 153, 246, 114, 75, 120, 6, 144,
            234, 190, 40, 57, 123, 73, 239, 155, 11, 216, 241, 126, 201, 170, 212, 136,
            108, 35, 65, 172, 178, 209, 24, 5, 61, 237, 184, 147, 205, 225, 105, 71,
            60, 227, 199, 174, 12, 145, 139, 90, 86, 177, 99, 233, 189, 39, 113, 37,
            4, 82, 42, 95, 76, 198, 240, 220, 251, 8, 183, 62, 230, 55, 208, 245,
            43, 131, 64, 142, 121, 89, 195, 197, 222, 66, 50, 235, 17, 122, 88, 20,
            1, 196, 77, 41, 119, 140, 193, 36, 103, 44, 30, 164, 54, 179, 211, 14,
            151, 117, 130, 243, 27, 163, 38, 186, 143, 31, 134, 13, 137, 101, 132, 125,
            247, 135, 22, 223, 110, 52, 109, 34, 18, 224, 85, 255, 53, 150, 59, 80,
            2, 214, 74, 244, 33, 111, 21, 188, 221, 45, 180, 107, 51, 104, 231, 213,
            23, 162, 7, 194, 210, 154, 28, 26, 83, 253, 169, 68, 141, 97, 192, 152,
            115, 91, 9, 133, 78, 176, 159, 146, 161, 148, 46, 63, 84, 96, 248, 87
        )

        /**
         * Both tables have eight slots, and an index of 8 or more throws.
         */
        private val encodedStrings = arrayOfNulls<String>(8)
        private val decodedStrings = arrayOfNulls<String>(8)

        init {
            val count = unpackStrings("", '\u001f'.code, 117, 0)
            unpackStrings("", '%'.code, 44, count)
        }

        // Splits a blob into length-prefixed chunks and unmasks each one into the encoded table
        private fun unpackStrings(blob: String, firstLength: Int, key: Int, start: Int): Int {
            // Each later chunk's length is read from the single char just before it.
            var count = start
            var pos = 0
            var length = firstLength
            while (true) {
                val chars = blob.substring(pos, pos + length).toCharArray()
                for (i in chars.indices) {
                    // The mask cycles every seven chars. For example, char 8 is xored with key xor
                    // CHUNK_MASKS[1].
                    chars[i] = (chars[i].code xor (key xor CHUNK_MASKS[i % 7])).toChar()
                }
                encodedStrings[count++] = String(chars).intern()
                pos += length
                if (pos >= blob.length) {
                    return count
                }
                length = blob[pos].code
                pos++
            }
        }

        // Decodes and caches the string selected by id and salt
        private fun decryptString(id: Int, seed: Int, salt: Int): String {
            // Only the low 16 bits of id xor salt xor the constant select the slot.
            val index = (id xor salt xor 0xffffcbfd.toInt()) and 0xffff
            // A string is decoded once, and later calls return the cached value.
            decodedStrings[index]?.let { return it }
            val chars = encodedStrings[index]!!.toCharArray()
            // The low byte of the first encoded char picks the shift from KEY_TABLE.
            val shift = KEY_TABLE[chars[0].code and 0xff]
            val mixed = seed xor salt
            // This wraps into the range 0..255. For example, a low byte of 10 with a shift of 157
            // gives -147 + 256 = 109.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            // The odd key comes from bits 8 to 15 of mixed and wraps the same way.
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    // The key rotates right by 3 within 8 bits, so 109 becomes 173. It is then
                    // xored with the just-decoded char, which chains each key to the preceding
                    // output.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            // The result is interned and stored, so repeated ids return the same instance.
            val result = String(chars).intern()
            decodedStrings[index] = result
            return result
        }
    }
}

/*
 * Wraps an already-open SocketChannel as a ChannelEndpoint whose connected property reports the
 * connection's progress. Construction checks that the channel is open, logs every change of
 * connected, and launches a coroutine on Dispatchers.IO that is tied to the lifetime. When the
 * lifetime terminates, that job is cancelled and the channel is closed. connectLoop finishes the
 * pending connect, polls until the socket is connected or closed, and publishes ConnectionCounter.
 * It then polls until the socket disconnects and publishes Closed, or records the failure with
 * fail. The name prefix and the log texts come from decodeString, which decodes entries of
 * encodedStrings on first use and caches them.
 */
package com.intellij.platform.split.connection.coroutines

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.progress.ProcessCanceledException
import com.jetbrains.rd.platform.codeWithMe.util.launchAndJoinOnTerminationWithSoftCancellation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.intellij.platform.split.connection.config.socket.timeouts.ConnectionTimeout
import com.intellij.platform.split.connection.net.ConnectionCounter
import com.intellij.platform.split.connection.net.LockedProperty
import com.intellij.platform.split.connection.net.Active
import com.intellij.platform.split.connection.net.Closed
import java.io.IOException
import java.nio.channels.ByteChannel
import java.nio.channels.SocketChannel
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runInterruptible

class SocketConnection(lifetime: Lifetime, name: String, private val channel: SocketChannel) : ChannelEndpoint {
    companion object {
        // substitution table of the string cipher, indexed by the first char of an entry
        private val cipherTable = intArrayOf(
            164, 208, 221, 131, 133, 39, 134, 91, 88, 30,
            94, 44, 16, 142, 141, 28, 68, 241, 197, 159,
            57, 45, 122, 108, 136, 85, 18, 219, 23, 213,
            128, 187, 234, 83, 58, 17, 211, 33, 125, 48,
            11, 19, 228, 254, 121, 157, 172, 130, 171, 36,
            176, 89, 112, 196, 232, 204, 35, 203, 231, 230,
            177, 14, 215, 150, 61, 47, 73, 255, 93, 32,
            233, 124, 184, 210, 67, 114, 253, 5, 34, 175,
            174, 206, 29, 236, 1, 115, 25, 76, 169, 222,
            99, 4, 3, 238, 189, 113, 127, 252, 109, 167,
            90, 247, 224, 181, 80, 60, 205, 216, 226, 186,
            65, 64, 240, 220, 173, 227, 239, 147, 78, 218,
            24, 161, 251, 214, 237, 72, 190, 207, 15, 212,
            155, 195, 116, 225, 129, 56, 102, 107, 110, 50,
            223, 98, 183, 160, 188, 158, 12, 126, 86, 105,
            120, 62, 92, 84, 53, 185, 200, 8, 244, 243,
            31, 180, 26, 146, 27, 138, 69, 43, 156, 52,
            148, 198, 250, 145, 242, 249, 137, 81, 201, 139,
            38, 199, 42, 132, 165, 166, 97, 96, 10, 66,
            74, 202, 248, 153, 49, 87, 143, 151, 191, 111,
            2, 193, 70, 152, 71, 41, 37, 117, 123, 194,
            6, 235, 22, 119, 192, 40, 59, 149, 82, 51,
            209, 63, 229, 21, 179, 106, 101, 118, 144, 135,
            55, 182, 170, 20, 162, 79, 7, 0, 154, 100,
            245, 95, 104, 9, 54, 75, 178, 246, 77, 140,
            163, 217, 46, 103, 168, 13
        )

        /**
         * Holds the 24 entries built in init; decodedStrings caches the result of decodeString at
         * the same index and stays null there until that entry is first requested.
         */
        private val encodedStrings: Array<String?>
        private val decodedStrings: Array<String?>

        init {
            val strings = arrayOfNulls<String>(24)
            val mask = intArrayOf(52, 52, 47, 90, 80, 96, 122)
            var count = 0
            // two packed segments: chunk data, length of the first chunk, segment key
            for ((data, firstLength, key) in listOf(Triple("", 8, 46), Triple("", 7, 69))) {
                // Each segment's first chunk length is given in the triple; every later length is
                // read from the char that follows the previous chunk.
                var length = firstLength
                // pos starts at -1 because the loop increments it before slicing, which on later
                // passes steps over the length char.
                var pos = -1
                while (true) {
                    pos++
                    val chars = data.substring(pos, pos + length).toCharArray()
                    for (j in chars.indices) {
                        // Each char is XORed with the segment key combined with a mask value that
                        // repeats every 7 positions.
                        chars[j] = (chars[j].code xor (key xor mask[j % 7])).toChar()
                    }
                    strings[count++] = String(chars).intern()
                    pos += length
                    if (pos >= data.length) break
                    length = data[pos].code
                }
            }
            encodedStrings = strings
            decodedStrings = arrayOfNulls(24)
        }

        /**
         * The cache index is the low 16 bits of id XOR key XOR a fixed constant. Even and odd
         * positions each use their own running 8-bit key, taken from the low and high bytes of
         * seed XOR key minus a cipherTable value picked by the first char.
         */
        private fun decodeString(id: Int, seed: Int, key: Int): String {
            val index = (id xor key xor 0xffff9466.toInt()) and 0xffff
            decodedStrings[index]?.let { return it }
            val chars = encodedStrings[index]!!.toCharArray()
            val start = cipherTable[chars[0].code and 0xff]
            val mixed = seed xor key
            // A negative difference is wrapped into 0..255: for example, a low byte of 10 and a
            // start of 30 give -20, which becomes 236.
            var evenKey = (mixed and 0xff) - start
            if (evenKey < 0) evenKey += 256
            var oddKey = ((mixed and 0xffff) ushr 8) - start
            if (oddKey < 0) oddKey += 256
            for (j in chars.indices) {
                if (j % 2 == 0) {
                    chars[j] = (chars[j].code xor evenKey).toChar()
                    // The key is rotated right by 3 within 8 bits and mixed with the decoded char,
                    // so each key depends on every earlier char of the same parity.
                    evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
                } else {
                    chars[j] = (chars[j].code xor oddKey).toChar()
                    oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
                }
            }
            val decoded = String(chars).intern()
            decodedStrings[index] = decoded
            return decoded
        }
    }

    /**
     * The given name is appended after a decoded prefix, so log lines built from this.name carry
     * both.
     */
    override val name = decodeString(-1458991602, -1458973772, 93331098311275L.toInt()) + name

    override val connected = LockedProperty()
    override val byteChannel: ByteChannel get() = channel

    init {
        // require throws IllegalArgumentException when the channel is already closed.
        require(channel.isOpen) {
            this.name + decodeString(-1458991607, 1458979108, 93331098311275L.toInt()) +
            javaClass.simpleName + decodeString(-1458991608, -1458978573, 93331098311275L.toInt())
        }

        // adviseWithPrev supplies the previous and new values for each change, and the result of
        // finishConnecting for that pair is logged at info level.
        connected.adviseWithPrev(lifetime) { prev, next ->
            Log.info(finishConnecting(prev.asNullable, next))
        }

        // The configured ConnectionTimeout value and the termination handler are passed together
        // with the IO dispatcher on which the connect task runs.
        lifetime.launchAndJoinOnTerminationWithSoftCancellation(decodeString(-1458991605, -1458981474, 93331098311275L.toInt()),
                                                                ConnectionTimeout.getInstance().value, { job ->
            job.cancel() //interrupt busy blocking loop

            // Closing the channel also makes the isOpen and isConnected checks in connectLoop
            // false, so its polling loops end.
            if (channel.isOpen) {
                try {
                    channel.close()
                } catch (pe: ProcessCanceledException) {
                    throw pe
                }
                catch (ce: CancellationException) {
                    throw ce
                }
                catch (er: Throwable) {
                    Log.warn(null, er)
                }
            }
        }, Dispatchers.IO) {
            SuspendConnectTask(this@SocketConnection).run()
        }
    }

    internal suspend fun connectLoop() {
        val key = 35453462466123L.toInt()
        val pollInterval = 10.milliseconds
        val checkInterval = 50.milliseconds
        try {
            Log.debug { name + decodeString(1492572714, 1492554957, key) }
            try {
                Log.trace { name + decodeString(1492572709, 1492554791, key) }
                // the result is not used, the connection state is polled below
                runInterruptible {
                    // runInterruptible lets cancellation interrupt the thread blocked in
                    // finishConnect; interrupting a blocked NIO channel operation closes that
                    // channel.
                    channel.finishConnect()
                }
            }
            catch (e: Throwable) {
                // A failed finishConnect records the error as Active in connected and returns
                // without polling.
                Log.warn(name + decodeString(1492572708, 1492553844, key), e)
                connected.fail(Active(e))
                return
            }
            Log.trace { name + decodeString(1492572711, -1492561076, key) }

            // Checks every 10 ms and exits as soon as the socket connects or the channel is
            // closed.
            while (!channel.isConnected && channel.isOpen) {
                delay(pollInterval)
            }
            // A channel that closed before connecting is reported as a failure wrapping an
            // IOException.
            if (!channel.isOpen) {
                Log.trace { name + decodeString(1492572710, 1492577143, key) }
                connected.fail(Active(IOException(decodeString(1492572705, -1492566992, key))))
                return
            }

            Log.debug { name + decodeString(1492572704, -1492554585, key) }
            connected.set(ConnectionCounter)
            Log.debug { name + decodeString(1492572707, -1492568071, key) }

            try {
                // Checks every 50 ms; when the job is cancelled, delay throws
                // CancellationException.
                while (channel.isConnected) {
                    delay(checkInterval)
                }
            }
            catch (e: Throwable) {
                Log.debug { name + decodeString(1492572733, 1492550772, key) }
                // Closed is published before rethrowing, so observers see the end of the
                // connection even when it ends through cancellation or an error.
                connected.set(Closed)
                throw e
            }
            Log.debug { name + decodeString(1492572706, 1492581733, key) }
            connected.set(Closed)
            Log.debug { name + decodeString(1492572732, -1492576316, key) }
        }
        catch (e: CancellationException) {
            // Cancellation, including a rethrow from the inner catch, is logged and passed on
            // without calling fail.
            Log.debug { name + decodeString(1492572735, -1492556450, key) }
            throw e
        }
        catch (e: Throwable) {
            // Any other error is logged with its message and recorded through fail. An error
            // rethrown from the inner catch has already set Closed before it reaches this point.
            Log.warn(name + decodeString(1492572734, 1492549739, key) + e.message, e)
            connected.fail(Active(e))
        }
    }

}

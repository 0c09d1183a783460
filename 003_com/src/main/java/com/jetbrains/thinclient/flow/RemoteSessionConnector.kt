/*
 * Connects this client to one remote server as a connection state, using a table of encoded
 * strings for its key, telemetry span names and log text. startConnection records the server URI
 * with the connection manager and launches connect in the manager's connection scope. connect sets
 * the local user name and then loops: each turn writes a client fingerprint on the EDT and
 * suspends under a telemetry span until an exception ends it. Retriable failures and unexpected
 * errors are logged and start a new turn, while exceeded retries and cancellation are rethrown and
 * end the loop. validate checks that the manager still targets this connector's server.
 */
package com.jetbrains.thinclient.flow

import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.diagnostic.telemetry.helpers.use
import com.intellij.platform.split.connection.client.errors.RetriableConnectionException
import com.intellij.platform.split.connection.client.errors.RetryExceededException
import com.intellij.platform.split.connection.client.manager.ConnectionManager
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.LocalUserSettings
import com.jetbrains.rd.platform.codeWithMe.fingerprint.ClientFingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.reconnect.ClientInfoHolder
import com.jetbrains.thinclient.reconnect.ConnectionInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URI
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

class RemoteSessionConnector(
    private val sessionName: String,
    private val serverUri: URI
) : ConnectionState {
    companion object {
        // Encoded string table, unpacked once when the class is loaded
        private val encodedStrings: Array<String?> = run {
            // Holds 17 entries in the order they are unpacked; decrypt reads them by slot, so
            // every slot it computes must fall in 0..16.
            val strings = arrayOfNulls<String>(17)
            var count = 0
            var blob = ""
            var blobLength = blob.length
            // The first chunk of the first blob has a fixed length of 8; every later chunk length
            // is read from the char that precedes that chunk.
            var chunkLength = 8
            var index = -1
            var xorKey = 15
            var lastBlob = false
            while (true) {
                // The index starts at -1 so this increment lands on 0 for the first chunk and, on
                // later turns, steps past the length char. Example: chunk [0,8), index becomes 8,
                // the char at 8 gives length 5, and the next chunk is [9,14).
                index++
                val chunk = blob.substring(index, index + chunkLength)
                // Entries go into the table in the order they are read, first from the first blob
                // and then from the second.
                strings[count++] = unmask(chunk, xorKey)
                index += chunkLength
                if (index < blobLength) {
                    chunkLength = blob[index].code
                    continue
                }
                // lastBlob makes the loop read exactly two blobs: the first with key 15 and
                // starting length 9 for the second, with key 122.
                if (lastBlob) {
                    break
                }
                blob = ""
                blobLength = blob.length
                chunkLength = 9
                index = -1
                xorKey = 122
                lastBlob = true
            }
            strings
        }
        /**
         * Null until decrypt decodes the matching slot; it shares slot numbers with
         * encodedStrings.
         */
        private val decodedStrings = arrayOfNulls<String>(17)
        private val logger = logger<Companion>()

        /**
         * Lets a caller that holds a connector run its private fingerprint write for any URI, not
         * only the connector's serverUri.
         */
        fun writeFingerprintOf(connector: RemoteSessionConnector, uri: URI) = connector.writeFingerprint(uri)

        private fun unmask(chunk: String, xorKey: Int): String {
            val chars = chunk.toCharArray()
            for (i in chars.indices) {
                // The mask repeats every 7 chars. Example: the char at position 9 uses 9 % 7 = 2,
                // so it is xored with xorKey xor 39.
                val mask = when (i % 7) {
                    0 -> 46
                    1 -> 122
                    2 -> 39
                    3 -> 49
                    4 -> 74
                    5 -> 108
                    else -> 12
                }
                chars[i] = (chars[i].code xor (xorKey xor mask)).toChar()
            }
            // Interning returns the JVM's pooled instance, so equal decoded strings share one
            // object.
            return String(chars).intern()
        }

        // Decodes an entry of the string table on first use and caches it
        private fun decrypt(id: Int, salt: Int, seed: Int): String {
            // Only the low 16 bits are kept, but the slot must still be below 17 or the array
            // reads throw.
            val slot = (id xor seed xor 0x2f42) and 0xffff
            // A slot that is already decoded is returned from the cache without touching the
            // encoded entry again.
            decodedStrings[slot]?.let { return it }
            val chars = encodedStrings[slot]!!.toCharArray()
            // The low byte of the encoded entry's first char selects the base key; the else branch
            // is reached only for byte 255.
            val key = when (chars[0].code and 0xff) {
                0 -> 201
                1 -> 64
                2 -> 253
                3 -> 215
                4 -> 91
                5 -> 129
                6 -> 110
                7 -> 209
                8 -> 108
                9 -> 11
                10 -> 145
                11 -> 139
                12 -> 217
                13 -> 46
                14 -> 1
                15 -> 141
                16 -> 42
                17 -> 85
                18 -> 182
                19 -> 48
                20 -> 185
                21 -> 124
                22 -> 65
                23 -> 168
                24 -> 233
                25 -> 39
                26 -> 20
                27 -> 170
                28 -> 175
                29 -> 62
                30 -> 103
                31 -> 177
                32 -> 12
                33 -> 56
                34 -> 208
                35 -> 174
                36 -> 66
                37 -> 128
                38 -> 63
                39 -> 106
                40 -> 82
                41 -> 142
                42 -> 71
                43 -> 86
                44 -> 5
                45 -> 150
                46 -> 191
                47 -> 116
                48 -> 107
                49 -> 137
                50 -> 54
                51 -> 180
                52 -> 9
                53 -> 228
                54 -> 236
                55 -> 115
                56 -> 100
                57 -> 203
                58 -> 223
                59 -> 104
                60 -> 234
                61 -> 37
                62 -> 178
                63 -> 105
                64 -> 22
                65 -> 156
                66 -> 72
                67 -> 88
                68 -> 24
                69 -> 7
                70 -> 35
                71 -> 147
                72 -> 36
                73 -> 74
                74 -> 0
                75 -> 125
                76 -> 28
                77 -> 95
                78 -> 146
                79 -> 94
                80 -> 96
                81 -> 98
                82 -> 149
                83 -> 193
                84 -> 230
                85 -> 131
                86 -> 113
                87 -> 166
                88 -> 97
                89 -> 245
                90 -> 140
                91 -> 189
                92 -> 225
                93 -> 207
                94 -> 76
                95 -> 187
                96 -> 238
                97 -> 135
                98 -> 172
                99 -> 214
                100 -> 248
                101 -> 40
                102 -> 25
                103 -> 21
                104 -> 121
                105 -> 171
                106 -> 183
                107 -> 164
                108 -> 243
                109 -> 232
                110 -> 195
                111 -> 117
                112 -> 205
                113 -> 75
                114 -> 154
                115 -> 242
                116 -> 221
                117 -> 78
                118 -> 173
                119 -> 240
                120 -> 69
                121 -> 161
                122 -> 41
                123 -> 14
                124 -> 126
                125 -> 80
                126 -> 186
                127 -> 16
                128 -> 235
                129 -> 29
                130 -> 68
                131 -> 58
                132 -> 152
                133 -> 84
                134 -> 123
                135 -> 119
                136 -> 192
                137 -> 49
                138 -> 134
                139 -> 169
                140 -> 226
                141 -> 127
                142 -> 3
                143 -> 197
                144 -> 10
                145 -> 250
                146 -> 19
                147 -> 148
                148 -> 159
                149 -> 163
                150 -> 199
                151 -> 204
                152 -> 179
                153 -> 17
                154 -> 23
                155 -> 2
                156 -> 52
                157 -> 165
                158 -> 15
                159 -> 87
                160 -> 112
                161 -> 241
                162 -> 144
                163 -> 61
                164 -> 247
                165 -> 153
                166 -> 194
                167 -> 109
                168 -> 79
                169 -> 143
                170 -> 212
                171 -> 176
                172 -> 57
                173 -> 73
                174 -> 219
                175 -> 151
                176 -> 8
                177 -> 13
                178 -> 231
                179 -> 120
                180 -> 244
                181 -> 206
                182 -> 188
                183 -> 216
                184 -> 167
                185 -> 34
                186 -> 200
                187 -> 18
                188 -> 239
                189 -> 122
                190 -> 53
                191 -> 130
                192 -> 6
                193 -> 59
                194 -> 111
                195 -> 102
                196 -> 249
                197 -> 51
                198 -> 43
                199 -> 210
                200 -> 30
                201 -> 211
                202 -> 38
                203 -> 162
                204 -> 237
                205 -> 50
                206 -> 114
                207 -> 213
                208 -> 158
                209 -> 198
                210 -> 224
                211 -> 93
                212 -> 246
                213 -> 255
                214 -> 81
                215 -> 220
                216 -> 101
                217 -> 181
                218 -> 252
                219 -> 133
                220 -> 60
                221 -> 33
                222 -> 118
                223 -> 47
                224 -> 155
                225 -> 254
                226 -> 44
                227 -> 218
                228 -> 196
                229 -> 89
                230 -> 83
                231 -> 157
                232 -> 138
                233 -> 77
                234 -> 229
                235 -> 45
                236 -> 190
                237 -> 184
                238 -> 202
                239 -> 27
                240 -> 70
                241 -> 132
                242 -> 55
                243 -> 99
                244 -> 67
                245 -> 227
                246 -> 160
                247 -> 251
                248 -> 26
                249 -> 31
                250 -> 4
                251 -> 92
                252 -> 136
                253 -> 90
                254 -> 32
                else -> 222
            }
            // salt xor seed gives two key bytes: the low byte for even positions and the second
            // byte for odd positions, each reduced by the base key.
            val mixed = salt xor seed
            var evenKey = (mixed and 0xff) - key
            // Wrapping by 256 keeps the key in 0..255. Example: a low byte of 10 with base key 30
            // gives -20, which becomes 236.
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - key
            if (oddKey < 0) {
                oddKey += 256
            }
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    // The key is rotated right by 3 within 8 bits and then xored with the char
                    // just decoded, so each char's key depends on the previous char at the same
                    // parity. Example: key 0x09 rotates to 0x21 before the xor.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            val result = String(chars).intern()
            // The result is cached, so later calls for the same slot return this same interned
            // string.
            decodedStrings[slot] = result
            return result
        }
    }
    /**
     * Decoded once per instance; the same string serves as both the key and the presentable state.
     */
    private val key = decrypt(1493246098, -1493239538, 51249043017682L.toInt())
    override val presentableState: String
        get() = key

    override fun getKey(): String = key

    // The state holds while the connection manager still targets this connector's server
    override suspend fun validate() {
        // check throws IllegalStateException with the server URI in its message when the manager's
        // current URI differs from serverUri.
        check(ConnectionManager.getInstance().connectionInfoFlow.value.uri == serverUri) { "server changed: $serverUri" }
    }

    override suspend fun startConnection() {
        // The URI is recorded first, and only then is the connection coroutine launched.
        ConnectionManager.getInstance().rememberServerUri(serverUri)
        // launch returns at once, so startConnection does not wait for the connection; the loop
        // lives as long as the manager's connection scope.
        ConnectionManager.getInstance().connectionScope().launch {
            connect(ConnectionManager.getInstance().connectionInfoFlow, sessionName)
        }
    }

    /**
     * The Nothing return type means connect never returns normally; it ends only by throwing, for
     * example on cancellation or when retries are exceeded.
     */
    suspend fun connect(
        connectionInfoFlow: StateFlow<ConnectionInfo>,
        userName: String
    ): Nothing {
        // The user name is set before the loop starts; startConnection passes sessionName here.
        LocalUserSettings.userName = userName
        // coroutineScope makes the loop a child scope, so it waits for any children and passes
        // their failures up to the caller.
        coroutineScope {
            connectWithTracing(connectionInfoFlow)
        }
    }

    // Keeps reconnecting until the connection fails for good or the coroutine is cancelled
    private suspend fun connectWithTracing(connectionInfoFlow: StateFlow<ConnectionInfo>): Nothing {
        // toInt keeps only the low 32 bits of the Long; this seed is shared by every decrypt call
        // in the loop.
        val seed = 74126974052883L.toInt()
        // The connection is marked active once, before the first attempt. No code in this class
        // sets it back to inactive.
        ConnectionManager.getInstance().setConnectionActive(true)
        while (true) {
            // ensureActive sits outside the try, so a cancelled job leaves the loop here instead
            // of reaching the Throwable branch.
            coroutineContext.ensureActive()
            try {
                val tracer = TelemetryManager.getTracer(RDCT)
                val spanName = decrypt(133481813, 133470803, seed)
                // This span is started and ended at once, and its name is the main span name plus
                // a suffix. The main span below stays open around the attempt.
                tracer.spanBuilder(spanName + decrypt(133481812, 133466227, seed)).startSpan().end()
                // connectOnEdt never returns normally, so this span ends only when an exception
                // leaves the block.
                tracer.spanBuilder(spanName).use { span ->
                    connectOnEdt(connectionInfoFlow)
                }
            } catch (ex: RetryExceededException) {
                // Kotlin uses the first catch clause that matches, so this branch is tested before
                // the retriable one. Rethrowing ends both the loop and connect.
                logger.info(decrypt(133481817, 133470886, seed) + ex.message + decrypt(133481816, -133494483, seed))
                throw ex
            } catch (ex: RetriableConnectionException) {
                // Nothing is rethrown here, so control returns to the top of the loop and a new
                // attempt starts.
                logger.info(decrypt(133481819, 133482676, seed) + ex.message + decrypt(133481818, 133490542, seed))
            } catch (ex: CancellationException) {
                // Cancellation is rethrown so the coroutine can end. This clause must come before
                // the Throwable branch, or cancellation would be logged as an error and the loop
                // would go on.
                logger.info(decrypt(133481821, -133492072, seed))
                throw ex
            } catch (ex: Throwable) {
                // Any other failure is logged at error level and the loop starts another attempt.
                logger.error(decrypt(133481820, -133468636, seed), ex)
            }
        }
    }

    private suspend fun connectOnEdt(connectionInfoFlow: StateFlow<ConnectionInfo>): Nothing =
        withContext(Dispatchers.EDT) {
            // The fingerprint is written on the EDT for each attempt. The coroutine then suspends
            // until it is cancelled, so this function only ends by throwing.
            writeFingerprint(serverUri)
            awaitCancellation()
        }

    private fun writeFingerprint(uri: URI) {
        // Any exception from reading the fingerprint value is replaced by a fixed string from the
        // table, so a fingerprint is still written.
        val fingerprintValue = runCatching {
            ClientInfoHolder.fingerprintValue()
        }.getOrElse {
            decrypt(-1531877999, -1531901539, 60102240455388L.toInt())
        }
        // The fingerprint combines the given URI with the value read above and is saved through a
        // new manager instance on each call.
        val fingerprint = ClientFingerprint.from(uri, fingerprintValue)
        FingerprintJsonManager().writeSessionFingerprint(fingerprint)
    }
}

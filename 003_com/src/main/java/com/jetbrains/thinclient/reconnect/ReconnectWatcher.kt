/*
 * Runs a retry loop that keeps calling the supervisor's connect on whatever endpoint the state
 * flow currently holds, until one call returns normally. Each attempt gets its own lifetime,
 * nested in a lifetime taken once per watch call, and that nested lifetime is terminated after a
 * failed or cancelled attempt. Failures of type N or NonRetriableConnectionException end the loop
 * by rethrowing, unless the endpoint URI changed during the attempt, in which case the loop
 * retries at once. Any other failure waits for the backoff policy's current delay. Log texts come
 * from a companion string table that is unpacked once and decoded per entry on first use.
 */
package com.jetbrains.thinclient.reconnect

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.reconnect.backoff.BackoffPolicy
import com.jetbrains.thinclient.reconnect.failure.NonRetriableConnectionException
import com.jetbrains.thinclient.reconnect.state.ConnectionStateReporter
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The class keeps no mutable state of its own besides the companion string tables, so every
 * per-run value lives in locals of watch.
 */
class ReconnectWatcher(private val endpointFlow: StateFlow<ConnectionInfo>, private val supervisor: ConnectionSupervisor) {
    // Keeps trying to connect to the latest endpoint until a connection succeeds
    suspend fun watch(coroutineScope: CoroutineScope) {
        // This snapshot is used only for the first log line and the side job; the loop re-reads
        // the flow on every pass so that endpoint changes are picked up.
        val initial: ConnectionInfo = endpointFlow.value
        // Log text is a decoded table entry followed by the initial URI; the three numeric
        // arguments only select the entry and its seed inside decodeString.
        supervisor.logInfo(ConnectionSupervisor.log,
            decodeString(1442163210 + 16601, -1442163210 - -2997, STRING_KEY.toInt()) + initial.uri)

        // The side job runs on Dispatchers.Default, concurrently with the loop below instead of
        // blocking it, and its Job is kept so it can be cancelled once a connection succeeds.
        val monitorJob: Job = coroutineScope.launch(Dispatchers.Default) {
            ReconnectAttempt(initial, coroutineScope)
        }

        // One parent lifetime per watch call; each attempt nests inside it, so attempts can be
        // torn down one by one while the parent remains.
        val attemptsLifetime: LifetimeDefinition = supervisor.lifetimes.next()
        // Declared outside the loop so the success log after the loop can name the endpoint that
        // actually connected.
        var endpoint: ConnectionInfo = endpointFlow.value
        val timeSource = TimeSource.Monotonic
        // A monotonic mark makes the reported elapsed time immune to wall-clock changes.
        val startMark = timeSource.markNow()

        while (true) {
            // Throws CancellationException if the scope was cancelled, so a cancelled watcher does
            // not start another attempt.
            coroutineScope.ensureActive()

            endpoint = endpointFlow.value
            // Connecting is set at the start of every pass, retries included.
            ConnectionStateReporter.setState(ConnectionStateKind.Connecting)

            // A fresh nested lifetime per attempt means terminating it after a failure releases
            // only that attempt's resources.
            val attemptLifetime: LifetimeDefinition = attemptsLifetime.createNested()

            // The try is an expression: success leaves the loop, cancellation is rethrown, and any
            // other error becomes the value of failure.
            val failure: Throwable = try {
                supervisor.connect(attemptLifetime.lifetime, endpoint)

                // On success the attempt lifetime is left alive, so whatever connect bound to it
                // survives past the loop.
                break
            } catch (cancellation: CancellationException) {
                // kotlinx's CancellationException is a typealias of this JDK class, so coroutine
                // cancellation lands here and is never treated as a retryable failure; the attempt
                // is torn down before rethrowing.
                attemptLifetime.terminate()

                throw cancellation
            } catch (error: Throwable) {
                // Any other Throwable, Errors included, is kept as the failure for the decisions
                // below.
                error
            }

            // The failed attempt is torn down before statistics are reported and before any retry
            // starts.
            attemptLifetime.terminate()
            // Records one failed reconnection per failed attempt, passing the constant true, two
            // session values and the direct and UI-thread ping values.
            CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnectionFailed(
                supervisor.context.sessionInfo.Y(),
                true,
                supervisor.context.sessionInfo.Z(),
                supervisor.context.pingTracker.pingDirect.value,
                supervisor.context.pingTracker.pingUiThread.value)

            // These two failure kinds skip the backoff delay: they either retry immediately on a
            // new endpoint or end watch.
            if (failure is com.intellij.platform.split.connection.Y.Y.N || failure is NonRetriableConnectionException) {
                // The endpoint may have changed meanwhile; in that case try again with the new one
                val currentUri = endpointFlow.value.uri

                // Only URIs are compared; for example, if the attempt used uri a and the flow now
                // holds b, the loop continues and the next pass reads b.
                if (endpoint.uri != currentUri) {
                    supervisor.logInfo(ConnectionSupervisor.log,
                        decodeString(1442163210 + 16600, -1442163210 - 3558, STRING_KEY.toInt()) + currentUri
                            + decodeString(1442163210 + 16599, 1442163210 + 18644, STRING_KEY.toInt()) + endpoint.uri
                            + decodeString(1442163210 + 16598, 1442163210 + 10056, STRING_KEY.toInt()))

                    // Continuing here skips the backoff delay, so the new endpoint is tried at
                    // once.
                    continue
                }

                // The two terminal failure kinds get different log messages, and both attach the
                // failure itself for its stack trace.
                if (failure is com.intellij.platform.split.connection.Y.Y.N) {
                    supervisor.logInfo(ConnectionSupervisor.log,
                        decodeString(1442163210 + 16605, 1442163210 - 731, STRING_KEY.toInt()) + failure.message
                            + decodeString(1442163210 + 16604, -1442163210 - -8074, STRING_KEY.toInt()), failure)
                } else {
                    // Reached only for NonRetriableConnectionException when the URI is unchanged.
                    supervisor.logInfo(ConnectionSupervisor.log,
                        decodeString(1442163210 + 16603, -1442163210 - 14685, STRING_KEY.toInt())
                            + failure.message
                            + decodeString(1442163210 + 16602, -1442163210 - 16931, STRING_KEY.toInt()), failure)
                }

                // Rethrowing ends watch and hands the failure to the caller.
                throw failure
            }

            // The loop does not compute the delay itself; it uses whatever the shared policy
            // instance currently yields.
            val retryDelay: Duration = BackoffPolicy.instance.current().delay

            supervisor.logInfo(ConnectionSupervisor.log,
                decodeString(1442163210 + 16609, 1442163210 + 17323, STRING_KEY.toInt()) + failure.message
                    + decodeString(1442163210 + 16608, 1442163210 + 19186, STRING_KEY.toInt()) + retryDelay.toString(),
                failure)

            // delay is cancellable, so cancelling the scope during the wait throws
            // CancellationException out of watch.
            delay(retryDelay)
        }

        // Measured from before the first attempt, so it covers every failed attempt and every
        // delay; for example, two failures with one-second delays plus the final connect give a
        // little over two seconds.
        val elapsed: Duration = startMark.elapsedNow()

        // The side job is only needed while reconnecting. If the scope was cancelled in the
        // meantime, ensureActive throws before anything is reported.
        monitorJob.cancel()
        coroutineScope.ensureActive()

        // The full Duration is reported, while the log below truncates it.
        supervisor.reportReconnection(elapsed)

        // Elapsed time is logged in whole milliseconds, so 2.5 seconds appears as 2500.
        supervisor.logInfo(ConnectionSupervisor.log,
            decodeString(1442163210 + 16607, 1442163210 - 5416, STRING_KEY.toInt()) + endpoint.uri
                + decodeString(1442163210 + 16606, -1442163210 - 8658, STRING_KEY.toInt()) + elapsed.inWholeMilliseconds
                + decodeString(1442163210 + 16613, 1442163210 - 5871, STRING_KEY.toInt()))
    }

    companion object {
        /**
         * Stored as a Long and narrowed with toInt at each call, which keeps only its low 32 bits.
         */
        private const val STRING_KEY = 55217541733895L
        /**
         * stringTable holds the 14 masked entries built in init; stringCache has 14 matching slots
         * that decodeString fills lazily.
         */
        private val stringTable: Array<String?>
        private val stringCache: Array<String?>

        init {
            // Splits the packed data into length-prefixed chunks and unmasks each chunk
            val decoded = arrayOfNulls<String>(14)
            // count is the next free slot in decoded, so entries are numbered in the order their
            // chunks are read.
            var count = 0
            var encodedString = ""
            // The first chunk length comes from this char code; every later length is read from
            // the char just before its chunk.
            var chunkLength = '+'.code
            // Starting at -1 works with the increment at the top of the loop: each pass steps over
            // the length char before taking the substring.
            var position = -1
            // Each character is XORed with this key combined with a mask that repeats every seven
            // positions.
            var chunkKey = 71
            var lastBlock = false
            while (true) {
                position++
                val chars = encodedString.substring(position, position + chunkLength).toCharArray()
                var index = 0
                do {
                    // Index 8 uses mask 26, since 8 % 7 is 1, so that character is XORed with
                    // chunkKey xor 26.
                    val mask = when (index % 7) {
                        0 -> 4
                        1 -> 26
                        2 -> 98
                        3 -> 83
                        4 -> 27
                        5 -> 80
                        else -> 36
                    }
                    chars[index] = (chars[index].code xor (chunkKey xor mask)).toChar()
                    index++
                } while (index < chars.size)
                // Interned, so equal decoded texts share one instance.
                decoded[count++] = String(chars).intern()
                position += chunkLength
                // While data remains, the char at position gives the next chunk's length and the
                // loop reads another chunk.
                if (position < encodedString.length) {
                    chunkLength = encodedString[position].code
                    continue
                }
                // The second block is entered once, with chunk length 3 and key 5; lastBlock stops
                // the loop when that block runs out.
                if (lastBlock) {
                    break
                }
                encodedString = ""
                chunkLength = 3
                position = -1
                chunkKey = 5
                lastBlock = true
            }
            stringTable = decoded
            // Cache slots start null, which decodeString treats as not yet decoded.
            stringCache = arrayOfNulls(14)
        }

        // Decodes a table entry on first use and caches the result
        private fun decodeString(id: Int, seed: Int, key: Int): String {
            // Index is the low 16 bits of id xor key xor 0x34e4; it must land in 0..13 or the
            // array accesses below throw.
            val index = (id xor key xor 0x34e4) and 0xffff

            // The null check means each entry is decoded once and later calls return the cached
            // string.
            if (stringCache[index] == null) {
                var offset: Int
                val chars: CharArray = stringTable[index]!!.toCharArray()

                // The low 8 bits of the entry's first char pick a starting offset; cases 0 through
                // 254 are listed, and 255 falls to else.
                when (chars[0].code and 255) {
                    0 -> offset = 199
                    1 -> offset = 181
                    2 -> offset = 121
                    3 -> offset = 200
                    4 -> offset = 209
                    5 -> offset = 203
                    6 -> offset = 219
                    7 -> offset = 48
                    8 -> offset = 0
                    9 -> offset = 177
                    10 -> offset = 191
                    11 -> offset = 122
                    12 -> offset = 21
                    13 -> offset = 239
                    14 -> offset = 173
                    15 -> offset = 253
                    16 -> offset = 35
                    17 -> offset = 105
                    18 -> offset = 3
                    19 -> offset = 152
                    20 -> offset = 76
                    21 -> offset = 146
                    22 -> offset = 62
                    23 -> offset = 116
                    24 -> offset = 83
                    25 -> offset = 220
                    26 -> offset = 28
                    27 -> offset = 14
                    28 -> offset = 41
                    29 -> offset = 179
                    30 -> offset = 47
                    31 -> offset = 139
                    32 -> offset = 187
                    33 -> offset = 58
                    34 -> offset = 52
                    35 -> offset = 69
                    36 -> offset = 128
                    37 -> offset = 207
                    38 -> offset = 79
                    39 -> offset = 247
                    40 -> offset = 254
                    41 -> offset = 212
                    42 -> offset = 245
                    43 -> offset = 13
                    44 -> offset = 237
                    45 -> offset = 229
                    46 -> offset = 238
                    47 -> offset = 167
                    48 -> offset = 22
                    49 -> offset = 171
                    50 -> offset = 236
                    51 -> offset = 26
                    52 -> offset = 148
                    53 -> offset = 150
                    54 -> offset = 130
                    55 -> offset = 232
                    56 -> offset = 33
                    57 -> offset = 102
                    58 -> offset = 216
                    59 -> offset = 94
                    60 -> offset = 124
                    61 -> offset = 145
                    62 -> offset = 63
                    63 -> offset = 43
                    64 -> offset = 140
                    65 -> offset = 186
                    66 -> offset = 20
                    67 -> offset = 193
                    68 -> offset = 144
                    69 -> offset = 157
                    70 -> offset = 172
                    71 -> offset = 4
                    72 -> offset = 65
                    73 -> offset = 97
                    74 -> offset = 5
                    75 -> offset = 55
                    76 -> offset = 10
                    77 -> offset = 115
                    78 -> offset = 36
                    79 -> offset = 93
                    80 -> offset = 142
                    81 -> offset = 123
                    82 -> offset = 31
                    83 -> offset = 234
                    84 -> offset = 98
                    85 -> offset = 255
                    86 -> offset = 149
                    87 -> offset = 45
                    88 -> offset = 225
                    89 -> offset = 170
                    90 -> offset = 217
                    91 -> offset = 246
                    92 -> offset = 243
                    93 -> offset = 196
                    94 -> offset = 156
                    95 -> offset = 195
                    96 -> offset = 95
                    97 -> offset = 84
                    98 -> offset = 23
                    99 -> offset = 82
                    100 -> offset = 164
                    101 -> offset = 250
                    102 -> offset = 249
                    103 -> offset = 12
                    104 -> offset = 6
                    105 -> offset = 51
                    106 -> offset = 206
                    107 -> offset = 166
                    108 -> offset = 96
                    109 -> offset = 134
                    110 -> offset = 180
                    111 -> offset = 133
                    112 -> offset = 175
                    113 -> offset = 60
                    114 -> offset = 70
                    115 -> offset = 126
                    116 -> offset = 198
                    117 -> offset = 61
                    118 -> offset = 241
                    119 -> offset = 38
                    120 -> offset = 7
                    121 -> offset = 224
                    122 -> offset = 165
                    123 -> offset = 117
                    124 -> offset = 68
                    125 -> offset = 107
                    126 -> offset = 192
                    127 -> offset = 208
                    128 -> offset = 252
                    129 -> offset = 230
                    130 -> offset = 53
                    131 -> offset = 244
                    132 -> offset = 174
                    133 -> offset = 227
                    134 -> offset = 222
                    135 -> offset = 125
                    136 -> offset = 46
                    137 -> offset = 30
                    138 -> offset = 1
                    139 -> offset = 159
                    140 -> offset = 108
                    141 -> offset = 161
                    142 -> offset = 169
                    143 -> offset = 147
                    144 -> offset = 99
                    145 -> offset = 119
                    146 -> offset = 113
                    147 -> offset = 19
                    148 -> offset = 141
                    149 -> offset = 32
                    150 -> offset = 100
                    151 -> offset = 85
                    152 -> offset = 143
                    153 -> offset = 135
                    154 -> offset = 136
                    155 -> offset = 231
                    156 -> offset = 215
                    157 -> offset = 37
                    158 -> offset = 185
                    159 -> offset = 25
                    160 -> offset = 194
                    161 -> offset = 81
                    162 -> offset = 162
                    163 -> offset = 17
                    164 -> offset = 201
                    165 -> offset = 49
                    166 -> offset = 40
                    167 -> offset = 210
                    168 -> offset = 67
                    169 -> offset = 112
                    170 -> offset = 101
                    171 -> offset = 176
                    172 -> offset = 71
                    173 -> offset = 104
                    174 -> offset = 223
                    175 -> offset = 57
                    176 -> offset = 189
                    177 -> offset = 34
                    178 -> offset = 72
                    179 -> offset = 221
                    180 -> offset = 204
                    181 -> offset = 109
                    182 -> offset = 106
                    183 -> offset = 87
                    184 -> offset = 129
                    185 -> offset = 118
                    186 -> offset = 74
                    187 -> offset = 50
                    188 -> offset = 182
                    189 -> offset = 78
                    190 -> offset = 18
                    191 -> offset = 120
                    192 -> offset = 127
                    193 -> offset = 235
                    194 -> offset = 214
                    195 -> offset = 59
                    196 -> offset = 111
                    197 -> offset = 233
                    198 -> offset = 73
                    199 -> offset = 218
                    200 -> offset = 39
                    201 -> offset = 160
                    202 -> offset = 54
                    203 -> offset = 44
                    204 -> offset = 91
                    205 -> offset = 11
                    206 -> offset = 138
                    207 -> offset = 24
                    208 -> offset = 80
                    209 -> offset = 158
                    210 -> offset = 66
                    211 -> offset = 88
                    212 -> offset = 29
                    213 -> offset = 168
                    214 -> offset = 16
                    215 -> offset = 64
                    216 -> offset = 163
                    217 -> offset = 155
                    218 -> offset = 184
                    219 -> offset = 154
                    220 -> offset = 27
                    221 -> offset = 86
                    222 -> offset = 77
                    223 -> offset = 240
                    224 -> offset = 178
                    225 -> offset = 56
                    226 -> offset = 132
                    227 -> offset = 103
                    228 -> offset = 205
                    229 -> offset = 188
                    230 -> offset = 190
                    231 -> offset = 226
                    232 -> offset = 15
                    233 -> offset = 114
                    234 -> offset = 228
                    235 -> offset = 213
                    236 -> offset = 202
                    237 -> offset = 2
                    238 -> offset = 137
                    239 -> offset = 9
                    240 -> offset = 92
                    241 -> offset = 110
                    242 -> offset = 153
                    243 -> offset = 197
                    244 -> offset = 248
                    245 -> offset = 242
                    246 -> offset = 183
                    247 -> offset = 211
                    248 -> offset = 75
                    249 -> offset = 42
                    250 -> offset = 251
                    251 -> offset = 8
                    252 -> offset = 131
                    253 -> offset = 90
                    254 -> offset = 89
                    else -> {
                        offset = 151
                    }
                }

                var shifted = 0
                val base = offset

                // The odd-position key is bits 8 to 15 of seed xor key minus the offset, wrapped
                // into 0..255; for example, 10 minus 48 gives -38, which becomes 218.
                val oddBase = ((seed xor key) and 65535).ushr(8) - base
                var oddKey = oddBase

                if (oddKey < 0) {
                    oddKey += 256
                }

                // The even-position key is the low 8 bits of seed xor key minus the offset,
                // wrapped the same way.
                val evenBase = ((seed xor key) and 255) - base
                var evenKey = evenBase

                if (evenKey < 0) {
                    evenKey += 256
                }

                var position = 0

                // Even and odd positions use two independent key streams, and each key then
                // depends on the characters already decoded in its stream.
                while (position < chars.size) {
                    val parity = position % 2

                    if (parity == 0) {
                        val c = chars[position]

                        shifted = evenKey shl 5
                        chars[position] = (c.code xor evenKey).toChar()

                        // Masking to 8 bits makes (key shl 5) or (key ushr 3) an 8-bit left
                        // rotation by 5; for example, key 1 becomes 32, and xor with decoded 'A'
                        // (65) gives a next key of 97.
                        val nextEven = shifted.or(evenKey.ushr(3)) xor (chars[position]).code

                        evenKey = nextEven and 255
                    } else {
                        val value = oddKey.ushr(3)

                        val c2 = chars[position]

                        shifted = oddKey shl 5
                        chars[position] = (c2.code xor oddKey).toChar()

                        val nextOdd = shifted.or(value) xor (chars[position]).code

                        // This is the same rotate-and-feedback update as for even positions,
                        // applied to the odd stream.
                        oddKey = nextOdd and 255
                    }

                    position++
                }

                // The decoded string is interned and cached, so later lookups of the same index
                // skip the work above.
                stringCache[index] = String(chars).intern()
            }

            // Non-null here because the branch above fills the slot whenever it was empty.
            return stringCache[index]!!
        }
    }
}

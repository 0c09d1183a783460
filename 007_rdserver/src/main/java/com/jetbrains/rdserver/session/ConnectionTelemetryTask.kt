/*
 * Runs one connection attempt inside an OpenTelemetry span and hands a successful result on to a
 * ConnectionManager. The span names and the warning text come from decode in the companion object.
 * execute builds the span name, emits a short separate span whose name adds a suffix, then opens
 * the main span and waits for the connection with a time limit. It then either logs and returns,
 * or passes the result to the handler. The companion's init fills encodedStrings before any decode
 * call can run, and decode caches each string it produces in decodedStrings so later calls for the
 * same index reuse it.
 */
package com.jetbrains.rdserver.session

import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.F.Y.l.R
import com.intellij.remoteDev.tracing.RDCT
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.util.lifetime.Lifetime
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CancellationException

/**
 * Runs the connection setup under a telemetry span and passes the result,
 * together with the EDT scheduler, to [handler].
 */
class ConnectionTelemetryTask(
  val lifetime: Lifetime,
  private val transportType: TransportType,
  private val sessionId: String,
  private val handler: ConnectionManager,
  private val isDebug: Boolean,
  private val config: R,
) {
  /**
   * The main span is ended once in the finally block on every path out of the try. A normal
   * return, a timeout return and a thrown exception all reach it.
   */
  suspend fun execute() {
    val key = 16048177459100L
    val tracer = TelemetryManager.getTracer(RDCT)

    // spanName is decoded once and reused for both spans. Every decode call gets key.toInt(), the
    // low 32 bits of the Long.
    val spanName = decode(-2115338730 - -3886, -2115338730 - -4770, key.toInt())

    // This span is started and ended at once, before the main span starts, so it carries no
    // duration of the connection work.
    tracer.spanBuilder(spanName + decode(-2115338730 - -3887, 2115338730 - 7992, key.toInt())).startSpan().end()

    val span = tracer.spanBuilder(spanName).startSpan()

    try {
      // makeCurrent makes the span the current context inside the block. use closes the returned
      // Scope on leaving the block, so the previous context is restored before finally ends the
      // span.
      span.makeCurrent().use {
        // The nested lifetime is passed only to config.F. The handler below receives the outer
        // lifetime instead.
        val nested = lifetime.createNested()

        // Gives up waiting for the connection result after the configured timeout.
        val connectionResult =
          withTimeoutOrNull(com.intellij.platform.split.connection.Y.N.J.R.t().Y()) {
            config.F(nested)
          }

        // A null result is what withTimeoutOrNull yields when the limit runs out. On that path the
        // span gets no error status and still ends in finally.
        if (connectionResult == null) {
          logger.warn(
            decode(-2115338730 - -3882, 2115338730 - 24555, key.toInt()) + transportType +
            decode(-2115338730 - -3883, 2115338730 - 30254, key.toInt()) + sessionId +
            decode(-2115338730 - -3884, 2115338730 - 12791, key.toInt())
          )
          return
        }
        // The EdtScheduler object itself is passed as the scheduler argument.
        handler.handleConnection(lifetime, connectionResult, EdtScheduler, isDebug)
      }
    } catch (e: CancellationException) {
      // Cancellation is passed on without marking the span as failed.
      throw e
    } catch (e: Throwable) {
      // Any failure other than cancellation marks the span as an error, and the exception is
      // rethrown so the caller still sees it.
      span.setStatus(StatusCode.ERROR)
      throw e
    } finally {
      span.end()
    }
  }

  /**
   * The tables live in the companion, so they are built once when the class is initialized and
   * shared by all instances.
   */
  companion object {
    /**
     * Holds the strings built in init, at the same positions that decode computes as its index.
     */
    private val encodedStrings: Array<String?>
    /**
     * Lazy cache for decode. A null entry means that index has not been decoded yet.
     */
    private val decodedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(8)
      var count = 0
      var blob = ""
      var blobLength = blob.length
      // Only the first chunk of each blob has a fixed length. After that, each chunk's length is
      // read from the character right after the previous chunk.
      var chunkLength = 33
      var pos = -1
      var blobKey = 71
      var secondBlob = false
      while (true) {
        // pos starts at -1 so that this increment makes the first chunk begin at 0. Later, the
        // increment skips the length character.
        pos++
        val chars = blob.substring(pos, pos + chunkLength).toCharArray()
        for (idx in chars.indices) {
          // The mask repeats every 7 characters and is combined with blobKey. For example, in the
          // first blob, index 3 is xored with 71 xor 13, which is 74.
          val mask = when (idx % 7) {
            0 -> 88
            1 -> 70
            2 -> 67
            3 -> 13
            4 -> 19
            5 -> 73
            else -> 16
          }
          chars[idx] = (chars[idx].code xor (blobKey xor mask)).toChar()
        }
        // The count grows by one per chunk, and the array has room for 8 strings across both
        // blobs.
        strings[count++] = String(chars).intern()
        pos += chunkLength
        // If data remains, the next chunk's length is taken from the character at pos.
        if (pos < blobLength) {
          chunkLength = blob[pos].code
          continue
        }
        // Finishing the second blob ends the loop, so at most two blobs are read.
        if (secondBlob) {
          break
        }
        // The remaining strings come from a second blob with its own key.
        blob = ""
        blobLength = blob.length
        chunkLength = 20
        pos = -1
        blobKey = 72
        secondBlob = true
      }
      // Both arrays are assigned only after the loop, so decode always sees the complete table.
      encodedStrings = strings
      decodedStrings = arrayOfNulls(8)
    }

    /**
     * Returns the string at an index derived from id and key, decoding it on first use. seedKey
     * supplies the two starting keys.
     */
    private fun decode(id: Int, seedKey: Int, key: Int): String {
      // The index is the low 16 bits of id xor key xor 0x22d8. It must fall within the 8-entry
      // arrays, or the lookup throws.
      val index = (id xor key xor 0x22d8) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The seed comes from a 256-entry substitution on the low byte of the first encoded
        // character. That character is then decoded like all the others.
        val seed = when (chars[0].code and 0xff) {
          0 -> 211
          1 -> 67
          2 -> 33
          3 -> 27
          4 -> 59
          5 -> 74
          6 -> 198
          7 -> 191
          8 -> 155
          9 -> 72
          10 -> 151
          11 -> 2
          12 -> 0
          13 -> 63
          14 -> 158
          15 -> 86
          16 -> 169
          17 -> 55
          18 -> 252
          19 -> 147
          20 -> 45
          21 -> 168
          22 -> 132
          23 -> 236
          24 -> 159
          25 -> 156
          26 -> 108
          27 -> 56
          28 -> 237
          29 -> 34
          30 -> 42
          31 -> 220
          32 -> 240
          33 -> 31
          34 -> 170
          35 -> 139
          36 -> 20
          37 -> 92
          38 -> 88
          39 -> 100
          40 -> 10
          41 -> 200
          42 -> 138
          43 -> 199
          44 -> 175
          45 -> 122
          46 -> 250
          47 -> 41
          48 -> 18
          49 -> 121
          50 -> 196
          51 -> 90
          52 -> 22
          53 -> 104
          54 -> 126
          55 -> 60
          56 -> 146
          57 -> 109
          58 -> 205
          59 -> 239
          60 -> 141
          61 -> 32
          62 -> 164
          63 -> 125
          64 -> 223
          65 -> 201
          66 -> 123
          67 -> 235
          68 -> 226
          69 -> 134
          70 -> 12
          71 -> 145
          72 -> 178
          73 -> 84
          74 -> 253
          75 -> 216
          76 -> 107
          77 -> 173
          78 -> 171
          79 -> 217
          80 -> 95
          81 -> 185
          82 -> 142
          83 -> 197
          84 -> 82
          85 -> 106
          86 -> 231
          87 -> 157
          88 -> 189
          89 -> 64
          90 -> 202
          91 -> 148
          92 -> 135
          93 -> 94
          94 -> 79
          95 -> 167
          96 -> 62
          97 -> 161
          98 -> 246
          99 -> 210
          100 -> 166
          101 -> 255
          102 -> 124
          103 -> 111
          104 -> 87
          105 -> 244
          106 -> 149
          107 -> 120
          108 -> 5
          109 -> 143
          110 -> 179
          111 -> 48
          112 -> 232
          113 -> 89
          114 -> 68
          115 -> 182
          116 -> 110
          117 -> 162
          118 -> 172
          119 -> 81
          120 -> 85
          121 -> 137
          122 -> 19
          123 -> 58
          124 -> 221
          125 -> 129
          126 -> 176
          127 -> 66
          128 -> 192
          129 -> 184
          130 -> 215
          131 -> 222
          132 -> 57
          133 -> 241
          134 -> 249
          135 -> 140
          136 -> 152
          137 -> 204
          138 -> 254
          139 -> 183
          140 -> 230
          141 -> 35
          142 -> 103
          143 -> 51
          144 -> 133
          145 -> 83
          146 -> 188
          147 -> 247
          148 -> 174
          149 -> 112
          150 -> 6
          151 -> 47
          152 -> 96
          153 -> 4
          154 -> 13
          155 -> 114
          156 -> 54
          157 -> 195
          158 -> 208
          159 -> 227
          160 -> 77
          161 -> 70
          162 -> 228
          163 -> 165
          164 -> 73
          165 -> 212
          166 -> 9
          167 -> 15
          168 -> 115
          169 -> 80
          170 -> 187
          171 -> 76
          172 -> 116
          173 -> 38
          174 -> 234
          175 -> 117
          176 -> 46
          177 -> 207
          178 -> 40
          179 -> 213
          180 -> 242
          181 -> 248
          182 -> 21
          183 -> 243
          184 -> 186
          185 -> 23
          186 -> 98
          187 -> 219
          188 -> 160
          189 -> 238
          190 -> 154
          191 -> 26
          192 -> 203
          193 -> 16
          194 -> 93
          195 -> 119
          196 -> 190
          197 -> 101
          198 -> 225
          199 -> 150
          200 -> 118
          201 -> 153
          202 -> 218
          203 -> 102
          204 -> 11
          205 -> 194
          206 -> 14
          207 -> 3
          208 -> 36
          209 -> 99
          210 -> 91
          211 -> 75
          212 -> 53
          213 -> 97
          214 -> 214
          215 -> 7
          216 -> 37
          217 -> 17
          218 -> 24
          219 -> 113
          220 -> 78
          221 -> 251
          222 -> 30
          223 -> 69
          224 -> 131
          225 -> 105
          226 -> 193
          227 -> 127
          228 -> 181
          229 -> 245
          230 -> 25
          231 -> 177
          232 -> 144
          233 -> 44
          234 -> 136
          235 -> 206
          236 -> 65
          237 -> 29
          238 -> 233
          239 -> 71
          240 -> 209
          241 -> 39
          242 -> 128
          243 -> 229
          244 -> 50
          245 -> 8
          246 -> 1
          247 -> 49
          248 -> 43
          249 -> 52
          250 -> 130
          251 -> 28
          252 -> 180
          253 -> 163
          254 -> 61
          else -> 224
        }
        // The low byte of mixed gives the even-position key and the second byte gives the
        // odd-position key. Each has the seed subtracted and is wrapped into 0..255. For example,
        // a low byte of 10 with a seed of 20 gives -10, which becomes 246.
        val mixed = seedKey xor key
        var evenKey = (mixed and 0xff) - seed
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - seed
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate running keys.
        for (idx in chars.indices) {
          val c = chars[idx]
          if (idx % 2 == 0) {
            chars[idx] = (c.code xor evenKey).toChar()
            // The key rotates right by 3 within 8 bits and is then xored with the character just
            // decoded, so each output depends on all earlier characters of the same parity. For
            // example, a key of 1 rotates to 32 before the xor.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[idx].code) and 0xff
          } else {
            chars[idx] = (c.code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[idx].code) and 0xff
          }
        }
        // The result is interned and cached, so later calls skip the loop.
        decodedStrings[index] = String(chars).intern()
      }
      // The entry cannot be null here, since it was either already set or assigned just above.
      return decodedStrings[index]!!
    }
  }
}

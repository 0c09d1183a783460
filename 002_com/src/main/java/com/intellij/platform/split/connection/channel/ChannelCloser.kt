/*
 * Pumps frames on a FrameConnection: closeChannels reads each frame with readFrameOf and passes it
 * to sendFrame until the coroutine stops being active, the channel closes or no frame is returned.
 * It then closes the channel, the frame queue and the error queue in that order. Each step logs
 * through the connection's shared logger, and the log text comes from a companion string table
 * that decode unmasks and caches on first use. closeChannels is an extension on CoroutineScope, so
 * it must run inside a coroutine whose isActive it polls.
 */
package com.intellij.platform.split.connection.channel

import java.io.IOException
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import tlschannel.NeedsReadException

internal class ChannelCloser(
  private val connection: FrameConnection,
) {

  // Forwards frames until the connection stops, then closes the channel and both queues.
  suspend fun CoroutineScope.closeChannels() {
    // Long.toInt keeps only the low 32 bits, and every decode call in this method shares that key.
    val key = 26806358471478L.toInt()
    FrameConnection.logger.info(connection.name + decode(-1467590790 + 18710, -1467573366, key))
    try {
      // Both checks are made before each read, so cancellation or an outside close stops the loop
      // without waiting for another frame.
      while (isActive && connection.channel.isOpen) {
        // A null frame ends the loop normally and falls through to the same cleanup as the
        // exception paths.
        val frame = connection.readFrameOf() ?: run {
          FrameConnection.logger.info(connection.name + decode(-1467590790 + 18711, -1467548403, key))
          break
        }
        connection.sendFrame(frame)
      }
    }
    catch (_: CancellationException) {
      FrameConnection.logger.info(connection.name + decode(-1467590790 + 18712, 1467562811, key))
    }
    catch (_: ClosedByInterruptException) {
      FrameConnection.logger.info(connection.name + decode(-1467590790 + 18713, 1467554581, key))
    }
    catch (_: InterruptedException) {
      FrameConnection.logger.info(connection.name + decode(-1467590790 + 18714, 1467555431, key))
    }
    catch (_: ClosedChannelException) {
      FrameConnection.logger.info(connection.name + decode(-1467590790 + 18715, 1467564634, key))
    }
    catch (_: NeedsReadException) {
      FrameConnection.logger.info(connection.name + decode(-1467590790 + 18716, 1467579216, key))
    }
    catch (e: Throwable) {
      FrameConnection.logger.info(connection.name + decode(-1467590790 + 18717, -1467556080, key) + e.message)
      // The comparison with false matters when the message is null: then the result is null, not
      // false, so such throwables are only logged at info and are never forwarded.
      if (e.message?.contains(decode(-1467590790 + 18718, -1467567743, key)) == false) {
        // IOExceptions skip the error-level log but are still passed to sendError below.
        if (e !is IOException) {
          FrameConnection.logger.error(connection.name + decode(-1467590790 + 18719, 1467550734, key) + e.message, e)
        }
        FrameConnection.logger.info(connection.name + decode(-1467590790 + 18720, 1467566263, key) + e.message)
        connection.sendError(e)
      }
    }

    // Each cleanup step has its own catch-all, so a failure closing the channel cannot keep the
    // queues open.
    try {
      val id = connection.name
      // The hash code and open state are read before close, so the log shows which channel
      // instance was closed and whether it was still open.
      val hashCode = connection.channel.hashCode()
      val isAlive = connection.channel.isOpen
      FrameConnection.logger.info(id + decode(-1467590790 + 18721, 1467572211, key) + hashCode +
                                  decode(-1467590790 + 18722, -1467575374, key) + isAlive)

      connection.channel.close()
    }
    catch (_: Throwable) {}

    try {
      FrameConnection.logger.info(connection.name + decode(-1467590790 + 18723, -1467553425, key))
      // Closes whatever readFrame returns for the frame queue; any failure is ignored.
      connection.frameQueue.readFrame().close()
    }
    catch (_: Throwable) {}

    try {
      FrameConnection.logger.info(connection.name + decode(-1467590790 + 18724, -1467571133, key))
      connection.errorQueue.readFrame().close()
    }
    catch (_: Throwable) {}
  }

  companion object {
    private val encoded: Array<String?>
    private val decoded: Array<String?>

    // Unmasks an entry of the string table on first use and caches it.
    private fun decode(id: Int, seed: Int, key: Int): String {
      // The xor with the key and the constant, masked to 16 bits, picks the slot, and the slot
      // must fall inside the 16-entry tables.
      val index = (id xor key xor 0xffffd3a6.toInt()) and 0xffff
      if (decoded[index] == null) {
        val chars = encoded[index]!!.toCharArray()
        // The first stored char, cut to one byte, goes through the substitution table and is
        // subtracted from both starting keys.
        val shift = substitution(chars[0].code and 0xff)
        val mixed = seed xor key
        // Even positions use the low byte of seed xor key and odd positions use the next byte up.
        // For example, a low byte of 16 and a shift of 23 give -7, and the wrap below makes it
        // 249.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (n in chars.indices) {
          if (n % 2 == 0) {
            chars[n] = (chars[n].code xor evenKey).toChar()
            // The key is rotated right by 3 within 8 bits (1 becomes 32) and mixed with the char
            // just unmasked, so each later char depends on all earlier output at the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[n].code) and 0xff
          }
          else {
            chars[n] = (chars[n].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[n].code) and 0xff
          }
        }
        // Interning and caching make later calls for the same slot return the stored string
        // without unmasking again.
        decoded[index] = String(chars).intern()
      }
      return decoded[index]!!
    }

    /**
     * Each input from 0 to 254 has its own entry, and any other value, including 255, maps to the
     * else branch.
     */
    private fun substitution(value: Int): Int = when (value) {
      0 -> 23; 1 -> 12; 2 -> 1; 3 -> 218; 4 -> 34; 5 -> 78; 6 -> 150; 7 -> 103
      8 -> 196; 9 -> 120; 10 -> 4; 11 -> 15; 12 -> 162; 13 -> 10; 14 -> 223; 15 -> 26
      16 -> 64; 17 -> 160; 18 -> 165; 19 -> 53; 20 -> 167; 21 -> 186; 22 -> 193; 23 -> 235
      24 -> 101; 25 -> 189; 26 -> 3; 27 -> 253; 28 -> 226; 29 -> 136; 30 -> 212; 31 -> 96
      32 -> 239; 33 -> 131; 34 -> 127; 35 -> 173; 36 -> 184; 37 -> 166; 38 -> 159; 39 -> 246
      40 -> 143; 41 -> 137; 42 -> 48; 43 -> 89; 44 -> 191; 45 -> 37; 46 -> 178; 47 -> 243
      48 -> 109; 49 -> 138; 50 -> 170; 51 -> 40; 52 -> 45; 53 -> 54; 54 -> 172; 55 -> 206
      56 -> 88; 57 -> 213; 58 -> 183; 59 -> 135; 60 -> 156; 61 -> 114; 62 -> 29; 63 -> 77
      64 -> 130; 65 -> 238; 66 -> 36; 67 -> 93; 68 -> 144; 69 -> 163; 70 -> 67; 71 -> 234
      72 -> 217; 73 -> 236; 74 -> 2; 75 -> 98; 76 -> 168; 77 -> 181; 78 -> 104; 79 -> 197
      80 -> 149; 81 -> 142; 82 -> 224; 83 -> 94; 84 -> 116; 85 -> 220; 86 -> 35; 87 -> 122
      88 -> 169; 89 -> 177; 90 -> 176; 91 -> 154; 92 -> 219; 93 -> 140; 94 -> 108; 95 -> 62
      96 -> 86; 97 -> 198; 98 -> 251; 99 -> 118; 100 -> 250; 101 -> 129; 102 -> 190; 103 -> 74
      104 -> 164; 105 -> 199; 106 -> 61; 107 -> 141; 108 -> 111; 109 -> 161; 110 -> 6; 111 -> 69
      112 -> 9; 113 -> 228; 114 -> 81; 115 -> 128; 116 -> 58; 117 -> 112; 118 -> 32; 119 -> 208
      120 -> 214; 121 -> 222; 122 -> 73; 123 -> 11; 124 -> 30; 125 -> 158; 126 -> 41; 127 -> 171
      128 -> 0; 129 -> 133; 130 -> 17; 131 -> 83; 132 -> 225; 133 -> 46; 134 -> 43; 135 -> 85
      136 -> 205; 137 -> 107; 138 -> 145; 139 -> 14; 140 -> 80; 141 -> 39; 142 -> 192; 143 -> 22
      144 -> 188; 145 -> 126; 146 -> 232; 147 -> 201; 148 -> 100; 149 -> 5; 150 -> 202; 151 -> 211
      152 -> 209; 153 -> 231; 154 -> 119; 155 -> 25; 156 -> 87; 157 -> 99; 158 -> 185; 159 -> 227
      160 -> 19; 161 -> 102; 162 -> 24; 163 -> 221; 164 -> 105; 165 -> 28; 166 -> 242; 167 -> 71
      168 -> 179; 169 -> 153; 170 -> 66; 171 -> 240; 172 -> 113; 173 -> 123; 174 -> 49; 175 -> 65
      176 -> 90; 177 -> 147; 178 -> 55; 179 -> 31; 180 -> 207; 181 -> 125; 182 -> 18; 183 -> 27
      184 -> 139; 185 -> 97; 186 -> 72; 187 -> 42; 188 -> 203; 189 -> 121; 190 -> 245; 191 -> 204
      192 -> 124; 193 -> 233; 194 -> 60; 195 -> 187; 196 -> 248; 197 -> 16; 198 -> 182; 199 -> 50
      200 -> 174; 201 -> 110; 202 -> 132; 203 -> 13; 204 -> 151; 205 -> 75; 206 -> 152; 207 -> 247
      208 -> 38; 209 -> 155; 210 -> 195; 211 -> 146; 212 -> 200; 213 -> 7; 214 -> 249; 215 -> 84
      216 -> 237; 217 -> 106; 218 -> 95; 219 -> 230; 220 -> 134; 221 -> 216; 222 -> 117; 223 -> 70
      224 -> 244; 225 -> 180; 226 -> 157; 227 -> 52; 228 -> 63; 229 -> 47; 230 -> 79; 231 -> 44
      232 -> 148; 233 -> 92; 234 -> 57; 235 -> 210; 236 -> 255; 237 -> 51; 238 -> 115; 239 -> 82
      240 -> 194; 241 -> 215; 242 -> 254; 243 -> 68; 244 -> 229; 245 -> 8; 246 -> 91; 247 -> 33
      248 -> 241; 249 -> 59; 250 -> 252; 251 -> 175; 252 -> 56; 253 -> 21; 254 -> 20
      else -> 76
    }

    init {
      val strings = arrayOfNulls<String>(16)
      var count = 0
      var table = ""
      var tableLength = table.length
      var chunkLength = '+'.code
      var position = -1
      var mask = 81
      var lastPart = false
      while (true) {
        position++
        val chars = table.substring(position, position + chunkLength).toCharArray()
        var n = 0
        do {
          val salt = when (n % 7) {
            0 -> 21
            1 -> 21
            2 -> 69
            3 -> 53
            4 -> 54
            5 -> 12
            else -> 80
          }
          chars[n] = (chars[n].code xor (mask xor salt)).toChar()
          n++
        } while (n < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < tableLength) {
          chunkLength = table[position].code
          continue
        }
        if (lastPart) break
        table = ""
        tableLength = table.length
        chunkLength = '3'.code
        position = -1
        mask = 9
        lastPart = true
      }
      encoded = strings
      // Every cached slot starts as null, so decode fills each one lazily the first time it is
      // asked for.
      decoded = arrayOfNulls(16)
    }
  }
}

/*
 * Chooses how a backend tool window is extracted for a client session and returns the result as a
 * ToolWindowExtractorMode. getBackendToolWindowMode tries several sources in turn: a registry
 * override read by getForcedMode, a view-model extractor, the ToolWindowExtractorEP extension
 * point, the factory type, and finally getDefaultMode's per-id table. Every id, registry key and
 * bundle key compared here is a string from decodeString. decodeString decodes an entry of the
 * table that buildStrings fills when the object is initialised, and keeps each result in
 * stringCache. isSafeToolWindow and getSupportedToolWindowsList use the same decoding for an id
 * check and a localized message.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorEP
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode
import com.intellij.ui.viewModel.extraction.ViewModelToolWindowFactory
import com.intellij.util.PlatformUtils
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.debugger.BackendDebuggerHost

object BackendToolWindowModeProvider {
  fun getBackendToolWindowMode(id: String?, session: ClientProjectSession): ToolWindowExtractorMode {
    val mode: ToolWindowExtractorMode = when {
      // A null id disables extraction. Otherwise the elvis chain keeps the first non-null mode: a
      // registry override wins over an extractor, an extractor over the extension point, and a
      // ViewModelToolWindowFactory gives PER_CLIENT before the default table is consulted.
      id == null -> ToolWindowExtractorMode.DISABLE
      else -> getForcedMode(id) ?: findViewModelExtractor(id, session)?.mode
              ?: ToolWindowExtractorEP.EP_NAME.findFirstSafe { it.id == id }?.mode
              ?: if (findToolWindowFactory(id) is ViewModelToolWindowFactory) ToolWindowExtractorMode.PER_CLIENT
              else getDefaultMode(id, session)
    }
    // A controller session gets DISABLE instead of any mode whose isUnsupported is true. Every
    // other session gets the resolved mode unchanged.
    if (session.isController && mode.isUnsupported) return ToolWindowExtractorMode.DISABLE
    return mode
  }

  /**
   * The first six ids map to fixed modes whatever the session. Other ids branch on whether the app
   * session is the controller, and registry flags or the debugger host refine the answer.
   */
  private fun getDefaultMode(id: String, session: ClientProjectSession): ToolWindowExtractorMode {
    // toInt keeps only the low 32 bits, and every decodeString call in this method passes that
    // same key. Only the first two arguments differ from one string to the next.
    val seed = 49615758918704L
    return when (id) {
      decodeString(296742480 - 21583, 296742480 - 6575, seed.toInt()) -> ToolWindowExtractorMode.MIRROR
      decodeString(296742480 - 21582, 296742480 - 17405, seed.toInt()) -> ToolWindowExtractorMode.MIRROR
      decodeString(296742480 - 21581, 296742480 - 25781, seed.toInt()) -> ToolWindowExtractorMode.MIRROR
      decodeString(296742480 - 21580, 296742480 - 17936, seed.toInt()) -> ToolWindowExtractorMode.MIRROR
      decodeString(296742480 - 21579, 296742480 - 3498, seed.toInt()) -> ToolWindowExtractorMode.FALLBACK
      decodeString(296742480 - 21578, 296742480 - 8869, seed.toInt()) -> ToolWindowExtractorMode.DISABLE
      else -> {
        val appSession = session.appSession
        // Controller sessions fall back to PROJECTOR_STEALING for any id not matched below.
        if (appSession.isController) {
          when {
            id == decodeString(296742480 - 21577, -296742480 - -4727, seed.toInt()) ->
              if (Registry.`is`(decodeString(296742480 - 21576, -296742480 - 3325, seed.toInt()))) ToolWindowExtractorMode.PROJECTOR_INSTANCING
              else ToolWindowExtractorMode.PER_CLIENT
            // This id is MIRROR only while its registry flag is off. With the flag on, the id
            // drops through to the remaining branches.
            id == decodeString(296742480 - 21575, 296742480 + 3935, seed.toInt()) &&
            !Registry.`is`(decodeString(296742480 - 21574, -296742480 - -13332, seed.toInt())) -> ToolWindowExtractorMode.MIRROR
            // Gives FALLBACK only when BackendDebuggerHost.useLuxDebugger returns false for this
            // app session.
            id == decodeString(296742480 - 21573, 296742480 - 11810, seed.toInt()) &&
            !BackendDebuggerHost.useLuxDebugger(appSession) -> ToolWindowExtractorMode.FALLBACK
            id == decodeString(296742480 - 21572, 296742480 - 3650, seed.toInt()) ->
              if (Registry.`is`(decodeString(296742480 - 21571, -296742480 - -21488, seed.toInt()))) ToolWindowExtractorMode.PROJECTOR_INSTANCING
              else ToolWindowExtractorMode.FALLBACK
            else -> ToolWindowExtractorMode.PROJECTOR_STEALING
          }
        }
        else {
          // Non-controller sessions get UNSUPPORTED for any unlisted id.
          when {
            // MIRROR applies here only when the registry flag is on; otherwise the id drops
            // through to the later branches.
            id == decodeString(296742480 - 21570, -296742480 - -5105, seed.toInt()) &&
            Registry.`is`(decodeString(296742480 - 21569, 296742480 - 22172, seed.toInt())) -> ToolWindowExtractorMode.MIRROR
            id == decodeString(296742480 - 21568, -296742480 - -23442, seed.toInt()) -> ToolWindowExtractorMode.MIRROR
            id == decodeString(296742480 - 21567, -296742480 - -10528, seed.toInt()) -> ToolWindowExtractorMode.PER_CLIENT
            id == decodeString(296742480 - 21566, 296742480 + 2068, seed.toInt()) -> ToolWindowExtractorMode.PER_CLIENT
            else -> ToolWindowExtractorMode.UNSUPPORTED
          }
        }
      }
    }
  }

  /**
   * Returns true only when id equals one of the two decoded strings.
   */
  fun isSafeToolWindow(id: String): Boolean {
    val seed = 96091482046374L
    return when (id) {
      decodeString(178779480 - 54225, -178779480 - -30366, seed.toInt()) -> true
      decodeString(178779480 - 54230, 178779480 - 50564, seed.toInt()) -> true
      else -> false
    }
  }


  /**
   * The registry value is a semicolon-separated list of id=MODE pairs, for example "a=MIRROR;
   * b=DISABLE". The first entry for the id that names a valid constant decides the mode.
   */
  private fun getForcedMode(id: String): ToolWindowExtractorMode? {
    val seed = 104367658614185L
    val forcedMode = Registry.stringValue(decodeString(-46660920 - 24380, -46660920 - 7123, seed.toInt()))
    if (forcedMode.isEmpty()) return null

    for (forceInstruction in forcedMode.split(';')) {
      val (toolWindowId, mode) = forceInstruction.split('=', limit = 2)
        .takeIf { it.size == 2 } ?: continue
      // The id and mode are trimmed, so spaces around ';' and '=' are allowed.
      if (id != toolWindowId.trim()) continue
      try {
        // valueOf is case-sensitive and needs the exact constant name. A bad name is logged and
        // the loop moves on to later entries, which may repeat the same id.
        return ToolWindowExtractorMode.valueOf(mode.trim())
      } catch (e: IllegalArgumentException) {
        Logger.getInstance(BackendToolWindowModeProvider::class.java).warn(e)
      }
    }

    return null
  }

  /**
   * CLion and AppCode get one bundle key; every other IDE gets another.
   */
  fun getSupportedToolWindowsList(): String {
    val seed = 114679058271926L
    return when {
      PlatformUtils.isCLion() || PlatformUtils.isAppCode() ->
        SplitBackendBundle.message(decodeString(-863489160 - 8935, 863489160 + 6685, seed.toInt()))
      else -> SplitBackendBundle.message(decodeString(-863489160 - 8922, -863489160 - -16483, seed.toInt()))
    }
  }


  /**
   * Filled while the object initialises, so the table is ready before any decodeString call
   * indexes it by slot.
   */
  private val strings = buildStrings()

  // Unpacks two blobs of length-prefixed chunks, each chunk masked with its blob's key and a 7-byte pattern
  private fun buildStrings(): Array<String?> {
    // Holds 25 entries, the same size as stringCache.
    val ss = arrayOfNulls<String>(25)
    var count = 0
    var blob = ""
    var blobKey = 74
    var chunkLength = 7
    var pos = -1
    var secondBlob = false
    // Each chunk after the first is preceded by one char holding its length. pos starts at -1, so
    // the first chunk covers indices 0 to 6. pos then moves to 7, blob[7] gives the next length,
    // and after the increment at the top of the loop the next chunk starts at 8.
    while (true) {
      pos++
      val cs = blob.substring(pos, pos + chunkLength).toCharArray()
      var index = 0
      do {
        val pattern = when (index % 7) {
          0 -> 23
          1 -> 14
          2 -> 77
          3 -> 38
          4 -> 14
          5 -> 93
          else -> 57
        }
        // The mask for each char combines the blob key with the pattern entry chosen by index % 7.
        cs[index] = (cs[index].code xor (blobKey xor pattern)).toChar()
        index++
      } while (index < cs.size)
      // Interning lets equal decoded strings share one instance.
      ss[count++] = String(cs).intern()
      pos += chunkLength
      if (pos < blob.length) {
        chunkLength = blob[pos].code
        continue
      }
      // The first blob's end switches to the second one, whose first chunk is '1'.code chars long
      // and whose key is 127. The second blob's end returns the table.
      if (secondBlob) return ss
      secondBlob = true
      blob = ""
      chunkLength = '1'.code
      pos = -1
      blobKey = 127
    }
  }

  /**
   * null marks a slot whose string has not been decoded yet.
   */
  private val stringCache = arrayOfNulls<String>(25)

  // Lazily decrypts and caches the table entry selected by the given arguments
  private fun decodeString(tag: Int, mixer: Int, key: Int): String {
    // The slot is the low 16 bits of tag xor key xor 0x1e30. It has to land in 0 to 24, or the
    // array lookups below throw.
    val slot = (tag xor key xor 0x1e30) and 0xffff
    if (stringCache[slot] == null) {
      val cs = strings[slot]!!.toCharArray()
      // The low byte of the first char picks a shift from the substitution below. Selector 255 and
      // above fall to 139.
      val selector = cs[0].toInt() and 0xff
      val shift = when (selector) {
        0 -> 176; 1 -> 45; 2 -> 1; 3 -> 141; 4 -> 78
        5 -> 196; 6 -> 177; 7 -> 250; 8 -> 22; 9 -> 99
        10 -> 191; 11 -> 64; 12 -> 138; 13 -> 234; 14 -> 96
        15 -> 97; 16 -> 189; 17 -> 223; 18 -> 29; 19 -> 237
        20 -> 107; 21 -> 236; 22 -> 63; 23 -> 85; 24 -> 56
        25 -> 49; 26 -> 58; 27 -> 128; 28 -> 221; 29 -> 88
        30 -> 55; 31 -> 52; 32 -> 162; 33 -> 39; 34 -> 253
        35 -> 127; 36 -> 25; 37 -> 31; 38 -> 126; 39 -> 74
        40 -> 241; 41 -> 173; 42 -> 230; 43 -> 247; 44 -> 17
        45 -> 242; 46 -> 35; 47 -> 50; 48 -> 6; 49 -> 12
        50 -> 190; 51 -> 157; 52 -> 231; 53 -> 185; 54 -> 16
        55 -> 201; 56 -> 249; 57 -> 209; 58 -> 102; 59 -> 217
        60 -> 43; 61 -> 227; 62 -> 40; 63 -> 163; 64 -> 89
        65 -> 169; 66 -> 123; 67 -> 240; 68 -> 149; 69 -> 146
        70 -> 92; 71 -> 27; 72 -> 172; 73 -> 238; 74 -> 120
        75 -> 160; 76 -> 214; 77 -> 57; 78 -> 90; 79 -> 18
        80 -> 130; 81 -> 170; 82 -> 218; 83 -> 159; 84 -> 54
        85 -> 106; 86 -> 51; 87 -> 204; 88 -> 165; 89 -> 232
        90 -> 0; 91 -> 137; 92 -> 131; 93 -> 125; 94 -> 9
        95 -> 69; 96 -> 113; 97 -> 118; 98 -> 184; 99 -> 183
        100 -> 46; 101 -> 192; 102 -> 75; 103 -> 13; 104 -> 200
        105 -> 44; 106 -> 255; 107 -> 23; 108 -> 152; 109 -> 79
        110 -> 206; 111 -> 76; 112 -> 116; 113 -> 42; 114 -> 193
        115 -> 37; 116 -> 150; 117 -> 155; 118 -> 207; 119 -> 135
        120 -> 59; 121 -> 36; 122 -> 93; 123 -> 132; 124 -> 180
        125 -> 216; 126 -> 100; 127 -> 70; 128 -> 151; 129 -> 158
        130 -> 94; 131 -> 67; 132 -> 228; 133 -> 134; 134 -> 101
        135 -> 246; 136 -> 178; 137 -> 72; 138 -> 2; 139 -> 251
        140 -> 203; 141 -> 83; 142 -> 133; 143 -> 122; 144 -> 91
        145 -> 235; 146 -> 5; 147 -> 60; 148 -> 66; 149 -> 48
        150 -> 95; 151 -> 8; 152 -> 65; 153 -> 210; 154 -> 33
        155 -> 140; 156 -> 41; 157 -> 84; 158 -> 117; 159 -> 124
        160 -> 215; 161 -> 143; 162 -> 28; 163 -> 129; 164 -> 187
        165 -> 197; 166 -> 208; 167 -> 220; 168 -> 11; 169 -> 77
        170 -> 121; 171 -> 202; 172 -> 198; 173 -> 142; 174 -> 144
        175 -> 119; 176 -> 15; 177 -> 61; 178 -> 239; 179 -> 179
        180 -> 147; 181 -> 136; 182 -> 24; 183 -> 213; 184 -> 86
        185 -> 47; 186 -> 87; 187 -> 68; 188 -> 109; 189 -> 114
        190 -> 98; 191 -> 154; 192 -> 252; 193 -> 153; 194 -> 194
        195 -> 233; 196 -> 182; 197 -> 168; 198 -> 112; 199 -> 248
        200 -> 166; 201 -> 243; 202 -> 148; 203 -> 21; 204 -> 174
        205 -> 181; 206 -> 7; 207 -> 81; 208 -> 161; 209 -> 222
        210 -> 71; 211 -> 145; 212 -> 205; 213 -> 115; 214 -> 188
        215 -> 156; 216 -> 34; 217 -> 14; 218 -> 3; 219 -> 199
        220 -> 103; 221 -> 26; 222 -> 226; 223 -> 10; 224 -> 244
        225 -> 38; 226 -> 80; 227 -> 229; 228 -> 195; 229 -> 186
        230 -> 245; 231 -> 53; 232 -> 110; 233 -> 30; 234 -> 211
        235 -> 62; 236 -> 20; 237 -> 225; 238 -> 4; 239 -> 19
        240 -> 171; 241 -> 108; 242 -> 254; 243 -> 111; 244 -> 164
        245 -> 175; 246 -> 104; 247 -> 105; 248 -> 32; 249 -> 167
        250 -> 224; 251 -> 219; 252 -> 212; 253 -> 73; 254 -> 82
        else -> 139
      }

      // The even key comes from the low byte of mixer xor key and the odd key from the second
      // byte, each minus shift and wrapped into 0..255. For example, byte 10 with shift 176 gives
      // -166, and adding 256 makes it 90.
      var evenKey = ((mixer xor key) and 0xff) - shift
      if (evenKey < 0) evenKey += 0x100
      var oddKey = (((mixer xor key) and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 0x100

      // Even and odd positions use separate rolling keys. After each char, its key is rotated
      // right by 3 within 8 bits and XORed with the decoded char, so chars must be processed
      // strictly in order.
      for (pos in cs.indices) {
        if (pos % 2 == 0) {
          cs[pos] = (cs[pos].toInt() xor evenKey).toChar()
          evenKey = evenKey ushr 0x3 or (evenKey shl 0x5) xor cs[pos].toInt() and 0xff
        }
        else {
          cs[pos] = (cs[pos].toInt() xor oddKey).toChar()
          oddKey = oddKey ushr 0x3 or (oddKey shl 0x5) xor cs[pos].toInt() and 0xff
        }
      }
      // Caching means each slot is decoded once. Later calls with the same slot return the stored
      // string without running the loop.
      stringCache[slot] = String(cs).intern()
    }
    return stringCache[slot]!!
  }

}

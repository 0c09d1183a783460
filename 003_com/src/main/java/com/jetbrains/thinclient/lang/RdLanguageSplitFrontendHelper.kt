/*
 * Merges the backend's and the frontend's module reports for split mode into one ModulesInfo.
 * collectAllModulesInfo fetches the backend view through RdLanguageSplitRpc and builds the
 * frontend view locally with an FE-typed RdLanguageSplitHelper. It then joins the two views by
 * module name to assign COMMON, BE or FE, and joins their missing mandatory extensions by
 * extension point name. The object's init fills a fixed three-entry string table once. decrypt
 * turns an entry into a cached string, and the merge calls it only to build the message for a
 * module found on neither side.
 */
package com.jetbrains.thinclient.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ExtensionInfo
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ModuleInfo
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ModuleType
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ModulesInfo
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.WhereItRuns
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitRpc

@SuppressWarnings("unused")
internal object RdLanguageSplitFrontendHelper {
  /**
   * Filled once by init; decrypt only reads entries from it, by slot.
   */
  private val encryptedStrings: Array<String?>
  /**
   * Per-slot cache of decrypt results: a slot stays null until it is first requested, and later
   * calls return the same interned string.
   */
  private val decryptedStrings: Array<String?> = arrayOfNulls(3)

  init {
    // Unpacks the length-prefixed string table, each chunk masked with a rotating xor key
    val data = ""
    val strings = arrayOfNulls<String>(3)
    // count is the next table slot; the first chunk is 8 characters long and position starts at -1
    // so the increment at the top of the loop lands on index 0.
    var count = 0
    var length = 8
    var position = -1
    while (true) {
      position++
      val chars = data.substring(position, position + length).toCharArray()
      // The mask is picked by index modulo 7, so within a chunk the same seven masks repeat, each
      // combined with 77 before the xor.
      for (j in chars.indices) {
        val mask = when (j % 7) {
          0 -> 99
          1 -> 35
          2 -> 47
          3 -> 81
          4 -> 102
          5 -> 125
          else -> 68
        }
        chars[j] = (chars[j].code xor (77 xor mask)).toChar()
      }
      strings[count++] = String(chars).intern()
      // After a chunk, position sits on the character just past it; if the data is used up the
      // loop ends, otherwise that character's code is the next chunk's length and the next
      // position++ steps over it.
      position += length
      if (position >= data.length) break
      length = data[position].code
    }
    encryptedStrings = strings
  }

  /**
   * Suspends on the backend RPC, so it must be called from a coroutine; the result lists one
   * ModuleInfo per distinct module name and the mandatory extensions that count as missing after
   * both sides are compared.
   */
  suspend fun collectAllModulesInfo(frontendPluginDescriptor: IdeaPluginDescriptor, backendPluginId: String): ModulesInfo {
    // Passed to decrypt only after toInt(), which keeps the low 32 bits.
    val stringKey = 103023225272297L
    val rpc = RdLanguageSplitRpc.getInstance()

    val backendInfo = rpc.getModulesInfo(backendPluginId)
    val frontendInfo = RdLanguageSplitHelper(ModuleType.FE).collectModulesInfo(frontendPluginDescriptor)

    val extensions = mutableListOf<ModuleInfo>()

    // If one side reports the same module name twice, associateBy keeps the last entry.
    val backendExtensionsMap = backendInfo.modules.associateBy { it.moduleName }
    val frontendExtensionsMap = frontendInfo.modules.associateBy { it.moduleName }
    // Set union keeps backend names in backend order, followed by frontend-only names, and this
    // order becomes the order of the returned modules.
    val modules = backendExtensionsMap.keys + frontendExtensionsMap.keys
    for (it in modules) {
      // For example, a name present in both maps becomes COMMON, one present only in the backend
      // map becomes BE, and one present only in the frontend map becomes FE.
      val type = if (backendExtensionsMap.containsKey(it) && frontendExtensionsMap.containsKey(it))
        ModuleType.COMMON
      else if (backendExtensionsMap.containsKey(it))
        ModuleType.BE
      else if (frontendExtensionsMap.containsKey(it))
        ModuleType.FE
      else
        error(decrypt(-155257728, 155266438, stringKey.toInt()) + it + decrypt(-155257727, -155264834, stringKey.toInt()))
      // When both sides report the module, the backend's copy supplies the name and extension
      // list.
      val moduleInfo = (backendExtensionsMap[it] ?: frontendExtensionsMap[it])!!
      extensions.add(ModuleInfo(
        moduleInfo.moduleName,
        type,
        moduleInfo.extensions.map { p -> ExtensionInfo(p.epName, p.whereItRuns, p.whereItRuns.allowedTypes.contains(type), p.severity, p.implementationList) }
      ))
    }

    val missingExtensions = mutableListOf<ExtensionInfo>()

    val backendMissingExtensionsMap = backendInfo.missingMandatoryExtensions.associateBy { it.epName }
    val frontendMissingExtensionsMap = frontendInfo.missingMandatoryExtensions.associateBy { it.epName }
    val missingExtensionsSet = backendMissingExtensionsMap.keys + frontendMissingExtensionsMap.keys
    // A non-COMMON extension is reported if either side misses it, while a COMMON one is reported
    // only when both sides miss it; for example, a COMMON extension missing only on the frontend
    // is dropped.
    for (it in missingExtensionsSet) {
      // The backend's entry wins when both sides list the same extension point name.
      val missingExtension = (backendMissingExtensionsMap[it] ?: frontendMissingExtensionsMap[it])!!
      if (missingExtension.whereItRuns != WhereItRuns.COMMON) {
        missingExtensions.add(missingExtension)
      }
      else if (backendMissingExtensionsMap.containsKey(it) && frontendMissingExtensionsMap.containsKey(it)) {
        missingExtensions.add(missingExtension)
      }
    }

    return ModulesInfo(extensions, missingExtensions)
  }

  // Decodes and caches an entry of the string table
  private fun decrypt(index: Int, seed: Int, key: Int): String {
    // The masked value indexes a three-element table, so any result outside 0..2 makes the array
    // access throw.
    val slot = (index xor key xor 0x369) and 0xffff
    if (decryptedStrings[slot] == null) {
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The low byte of the entry's first character selects the offset used to derive both keys.
      val offset = when (chars[0].code and 0xff) {
        0 -> 142
        1 -> 201
        2 -> 119
        3 -> 25
        4 -> 233
        5 -> 156
        6 -> 64
        7 -> 77
        8 -> 168
        9 -> 152
        10 -> 70
        11 -> 202
        12 -> 241
        13 -> 181
        14 -> 89
        15 -> 237
        16 -> 3
        17 -> 121
        18 -> 111
        19 -> 186
        20 -> 210
        21 -> 12
        22 -> 2
        23 -> 219
        24 -> 46
        25 -> 85
        26 -> 99
        27 -> 246
        28 -> 23
        29 -> 52
        30 -> 34
        31 -> 147
        32 -> 242
        33 -> 116
        34 -> 222
        35 -> 192
        36 -> 125
        37 -> 182
        38 -> 143
        39 -> 27
        40 -> 51
        41 -> 107
        42 -> 0
        43 -> 84
        44 -> 244
        45 -> 44
        46 -> 81
        47 -> 221
        48 -> 177
        49 -> 45
        50 -> 167
        51 -> 250
        52 -> 30
        53 -> 251
        54 -> 176
        55 -> 238
        56 -> 36
        57 -> 189
        58 -> 60
        59 -> 126
        60 -> 90
        61 -> 93
        62 -> 193
        63 -> 236
        64 -> 75
        65 -> 153
        66 -> 11
        67 -> 66
        68 -> 129
        69 -> 187
        70 -> 19
        71 -> 74
        72 -> 10
        73 -> 158
        74 -> 13
        75 -> 18
        76 -> 32
        77 -> 50
        78 -> 155
        79 -> 115
        80 -> 170
        81 -> 223
        82 -> 211
        83 -> 163
        84 -> 254
        85 -> 144
        86 -> 4
        87 -> 40
        88 -> 63
        89 -> 180
        90 -> 165
        91 -> 191
        92 -> 14
        93 -> 16
        94 -> 95
        95 -> 62
        96 -> 151
        97 -> 78
        98 -> 228
        99 -> 127
        100 -> 83
        101 -> 253
        102 -> 154
        103 -> 162
        104 -> 139
        105 -> 214
        106 -> 188
        107 -> 41
        108 -> 110
        109 -> 166
        110 -> 231
        111 -> 68
        112 -> 239
        113 -> 169
        114 -> 226
        115 -> 138
        116 -> 229
        117 -> 160
        118 -> 208
        119 -> 48
        120 -> 195
        121 -> 72
        122 -> 150
        123 -> 232
        124 -> 55
        125 -> 196
        126 -> 148
        127 -> 47
        128 -> 220
        129 -> 247
        130 -> 149
        131 -> 109
        132 -> 35
        133 -> 216
        134 -> 164
        135 -> 234
        136 -> 26
        137 -> 209
        138 -> 190
        139 -> 136
        140 -> 157
        141 -> 82
        142 -> 71
        143 -> 54
        144 -> 206
        145 -> 133
        146 -> 103
        147 -> 137
        148 -> 24
        149 -> 172
        150 -> 230
        151 -> 49
        152 -> 58
        153 -> 235
        154 -> 198
        155 -> 28
        156 -> 7
        157 -> 159
        158 -> 134
        159 -> 5
        160 -> 79
        161 -> 20
        162 -> 197
        163 -> 120
        164 -> 97
        165 -> 145
        166 -> 128
        167 -> 248
        168 -> 92
        169 -> 124
        170 -> 1
        171 -> 31
        172 -> 132
        173 -> 175
        174 -> 204
        175 -> 106
        176 -> 171
        177 -> 39
        178 -> 101
        179 -> 146
        180 -> 88
        181 -> 240
        182 -> 33
        183 -> 252
        184 -> 108
        185 -> 8
        186 -> 215
        187 -> 249
        188 -> 161
        189 -> 227
        190 -> 56
        191 -> 118
        192 -> 102
        193 -> 69
        194 -> 73
        195 -> 104
        196 -> 243
        197 -> 140
        198 -> 100
        199 -> 96
        200 -> 37
        201 -> 184
        202 -> 194
        203 -> 59
        204 -> 117
        205 -> 76
        206 -> 114
        207 -> 123
        208 -> 15
        209 -> 255
        210 -> 80
        211 -> 21
        212 -> 29
        213 -> 205
        214 -> 67
        215 -> 38
        216 -> 178
        217 -> 17
        218 -> 94
        219 -> 98
        220 -> 199
        221 -> 224
        222 -> 61
        223 -> 42
        224 -> 53
        225 -> 183
        226 -> 6
        227 -> 218
        228 -> 203
        229 -> 113
        230 -> 225
        231 -> 91
        232 -> 212
        233 -> 179
        234 -> 57
        235 -> 122
        236 -> 217
        237 -> 174
        238 -> 173
        239 -> 22
        240 -> 185
        241 -> 213
        242 -> 131
        243 -> 135
        244 -> 245
        245 -> 9
        246 -> 112
        247 -> 105
        248 -> 207
        249 -> 130
        250 -> 65
        251 -> 141
        252 -> 87
        253 -> 200
        254 -> 43
        else -> 86
      }
      // Even positions start from the low byte of seed xor key and odd positions from the second
      // byte, each reduced by the offset.
      val mixed = seed xor key
      var evenKey = (mixed and 0xff) - offset
      // Adding 256 wraps a negative difference back into 0..255.
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits and xor'd with the character just
          // produced, so every output character depends on the earlier ones at the same parity.
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // Interned and cached, so the work above runs at most once per slot.
      decryptedStrings[slot] = String(chars).intern()
    }
    return decryptedStrings[slot]!!
  }
}

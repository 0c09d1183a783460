/*
 * Runs once per loaded class at project startup, only when the availability service allows it. It
 * reads three string values through reflective calls and, depending on which are present, starts a
 * lobby client on a port or replaces a file's contents with a newly generated invite link. Message
 * text comes from an encoded table that the companion's init block fills and that decode turns
 * into strings, caching each one by slot. Any error inside execute is caught and logged instead of
 * being rethrown.
 */
package com.intellij.cwm.startup

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.connect.handler.LobbyClient
import com.intellij.cwm.plugin.common.CodeWithMeAvailabilityService
import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.refactoring.rename.inplace.InplaceRefactoring
import com.jetbrains.codeWithMe.model.ReflectiveCalls
import com.jetbrains.rd.platform.util.IdeaRdLoggerFactor
import com.jetbrains.rd.util.ILoggerFactory
import com.jetbrains.rd.util.Statics
import java.lang.reflect.InvocationTargetException
import java.net.URL
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.io.path.exists
import kotlin.io.path.writeText
import kotlinx.coroutines.flow.first
import kotlin.text.toIntOrNull

class CodeWithMeStartupActivity: ProjectActivity {
  companion object {
    @JvmStatic
    var state: String? = ""

    /**
     * Both tables have 38 slots. encodedStrings is filled once by init; decodedStrings stays null
     * per slot until decode first asks for that slot.
     */
    private val encodedStrings: Array<String?> = arrayOfNulls(38)
    private val decodedStrings: Array<String?> = arrayOfNulls(38)

    // Fills the encoded string table from the packed blobs at class load.
    init {
      // Kotlin runs companion initializers in textual order, so this block must stay above
      // keyName, keyValue and keyOther, which already call decode.
      var count = 0
      var blob = ""
      var blobLength = blob.length
      // The first chunk is 43 characters long ('+'.code). Every later chunk length is read from
      // the character just before that chunk.
      var chunkLength = '+'.code
      var position = -1
      var mask = 91
      var lastBlob = false
      while (true) {
        // Position starts at -1, so the first chunk covers indices 0 to 42. After that chunk,
        // position is 43, the length character is read there, and this increment moves past it, so
        // the next chunk begins at 44.
        position++
        val chars = blob.substring(position, position + chunkLength).toCharArray()
        var j = 0
        do {
          // The salt cycles through seven constants by j mod 7. XOR with (mask xor salt) is its
          // own inverse, so the same step both encodes and restores a chunk.
          val salt = when (j % 7) {
            0 -> 42
            1 -> 69
            2 -> 25
            3 -> 49
            4 -> 65
            5 -> 82
            else -> 54
          }
          chars[j] = (chars[j].code xor (mask xor salt)).toChar()
          j++
        } while (j < chars.size)
        // count moves forward once per chunk across both blobs. The two blobs together must
        // therefore produce at most 38 chunks, or the array index overflows.
        encodedStrings[count++] = String(chars).intern()
        position += chunkLength
        // While characters remain in the current blob, the character at position gives the next
        // chunk's length.
        if (position < blobLength) {
          chunkLength = blob[position].code
          continue
        }
        // The second pass uses a fixed first-chunk length of 28 and mask 59. lastBlob makes the
        // loop stop once that pass is used up.
        if (lastBlob) break
        blob = ""
        blobLength = blob.length
        chunkLength = 28
        position = -1
        mask = 59
        lastBlob = true
      }
    }

    /**
     * Decoded eagerly when the class loads. The long constant is cut to its low 32 bits by toInt
     * to form the seed.
     */
    @JvmField
    val keyName: String = decode(-1081415261, -1081420211, 33901258298853L.toInt())
    @JvmField
    val keyValue: String = decode(-1081415260, -1081430492, 33901258298853L.toInt())

    private val keyOther: String = decode(-1081415259, -1081426518, 33901258298853L.toInt())

    private val logger = Logger.getInstance(CodeWithMeStartupActivity::class.java)
    /**
     * Shared by all instances through the companion. getAndSet lets only the first caller that
     * reaches it continue.
     */
    private val started = AtomicBoolean(false)

    // Decodes and caches an entry of the encoded string table.
    private fun decode(index: Int, mix: Int, seed: Int): String {
      // The slot is the low 16 bits of index xor seed xor a constant. It must land in 0..37, or
      // the array access throws.
      val slot = (index xor seed xor 0xffffbc65.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // Only the low byte of the first encoded character picks the offset. The when covers 0
        // through 254, so the else case is reached only for 255.
        val offset = when (chars[0].code and 0xff) {
          0 -> 131
          1 -> 144
          2 -> 111
          3 -> 185
          4 -> 38
          5 -> 42
          6 -> 79
          7 -> 193
          8 -> 200
          9 -> 241
          10 -> 249
          11 -> 198
          12 -> 190
          13 -> 57
          14 -> 194
          15 -> 147
          16 -> 45
          17 -> 117
          18 -> 149
          19 -> 204
          20 -> 156
          21 -> 151
          22 -> 253
          23 -> 153
          24 -> 158
          25 -> 97
          26 -> 9
          27 -> 216
          28 -> 155
          29 -> 23
          30 -> 211
          31 -> 132
          32 -> 238
          33 -> 173
          34 -> 165
          35 -> 206
          36 -> 70
          37 -> 171
          38 -> 109
          39 -> 78
          40 -> 76
          41 -> 29
          42 -> 51
          43 -> 48
          44 -> 212
          45 -> 174
          46 -> 236
          47 -> 202
          48 -> 60
          49 -> 208
          50 -> 123
          51 -> 228
          52 -> 61
          53 -> 207
          54 -> 87
          55 -> 20
          56 -> 43
          57 -> 47
          58 -> 179
          59 -> 80
          60 -> 125
          61 -> 114
          62 -> 245
          63 -> 63
          64 -> 183
          65 -> 55
          66 -> 32
          67 -> 98
          68 -> 92
          69 -> 65
          70 -> 127
          71 -> 91
          72 -> 94
          73 -> 118
          74 -> 83
          75 -> 4
          76 -> 233
          77 -> 120
          78 -> 252
          79 -> 232
          80 -> 67
          81 -> 16
          82 -> 168
          83 -> 3
          84 -> 85
          85 -> 64
          86 -> 242
          87 -> 73
          88 -> 103
          89 -> 33
          90 -> 244
          91 -> 135
          92 -> 27
          93 -> 195
          94 -> 107
          95 -> 184
          96 -> 213
          97 -> 143
          98 -> 13
          99 -> 167
          100 -> 182
          101 -> 240
          102 -> 102
          103 -> 237
          104 -> 163
          105 -> 86
          106 -> 162
          107 -> 154
          108 -> 187
          109 -> 126
          110 -> 140
          111 -> 180
          112 -> 201
          113 -> 14
          114 -> 130
          115 -> 251
          116 -> 56
          117 -> 25
          118 -> 40
          119 -> 88
          120 -> 181
          121 -> 191
          122 -> 28
          123 -> 250
          124 -> 31
          125 -> 178
          126 -> 192
          127 -> 219
          128 -> 62
          129 -> 90
          130 -> 186
          131 -> 49
          132 -> 234
          133 -> 164
          134 -> 74
          135 -> 21
          136 -> 177
          137 -> 66
          138 -> 34
          139 -> 10
          140 -> 225
          141 -> 197
          142 -> 15
          143 -> 205
          144 -> 18
          145 -> 50
          146 -> 189
          147 -> 210
          148 -> 129
          149 -> 77
          150 -> 46
          151 -> 222
          152 -> 254
          153 -> 35
          154 -> 39
          155 -> 99
          156 -> 243
          157 -> 141
          158 -> 44
          159 -> 157
          160 -> 121
          161 -> 22
          162 -> 1
          163 -> 172
          164 -> 7
          165 -> 175
          166 -> 239
          167 -> 68
          168 -> 150
          169 -> 255
          170 -> 93
          171 -> 166
          172 -> 36
          173 -> 71
          174 -> 59
          175 -> 231
          176 -> 119
          177 -> 227
          178 -> 214
          179 -> 6
          180 -> 145
          181 -> 196
          182 -> 224
          183 -> 246
          184 -> 230
          185 -> 169
          186 -> 146
          187 -> 128
          188 -> 53
          189 -> 112
          190 -> 5
          191 -> 188
          192 -> 142
          193 -> 148
          194 -> 220
          195 -> 152
          196 -> 41
          197 -> 26
          198 -> 226
          199 -> 215
          200 -> 30
          201 -> 235
          202 -> 138
          203 -> 218
          204 -> 105
          205 -> 221
          206 -> 54
          207 -> 12
          208 -> 113
          209 -> 37
          210 -> 0
          211 -> 72
          212 -> 137
          213 -> 84
          214 -> 161
          215 -> 122
          216 -> 58
          217 -> 217
          218 -> 19
          219 -> 95
          220 -> 69
          221 -> 139
          222 -> 75
          223 -> 115
          224 -> 134
          225 -> 116
          226 -> 96
          227 -> 170
          228 -> 8
          229 -> 110
          230 -> 24
          231 -> 11
          232 -> 203
          233 -> 100
          234 -> 133
          235 -> 104
          236 -> 17
          237 -> 223
          238 -> 82
          239 -> 248
          240 -> 160
          241 -> 209
          242 -> 176
          243 -> 89
          244 -> 199
          245 -> 108
          246 -> 136
          247 -> 229
          248 -> 124
          249 -> 81
          250 -> 101
          251 -> 106
          252 -> 52
          253 -> 159
          254 -> 247
          else -> 2
        }
        // The low byte of mix xor seed seeds the key for even positions, and the next byte seeds
        // the key for odd positions. A negative difference wraps into 0..255: for example, a byte
        // of 10 with offset 38 gives -28, which becomes 228.
        val mixed = mix xor seed
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Each key is rotated right by 3 within 8 bits and then XORed with the character just
        // restored. For example, key 1 becomes 32 before that XOR. Because of this chaining, every
        // character depends on all earlier characters of the same parity, so decoding must run
        // front to back.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Once a slot is cached, later calls return it without looking at mix or seed. Every
        // caller of a slot must therefore use the values that decode it correctly.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }

  /**
   * seed is the low 32 bits of key. The full key is also passed to each methodFor lookup.
   */
  override suspend fun execute(project: Project) {
    val key = 44758255671317L
    val seed = key.toInt()
    try {
      /**
       * Run activity only one time.
       */
      if (!CodeWithMeAvailabilityService.isAvailable()) return
      // The availability check runs before getAndSet. An unavailable start therefore returns
      // without using up the one-time flag.
      if (started.getAndSet(true)) return

      // Pushes the platform logger factory onto the rd Statics stack before any lobby work runs.
      Statics.of(ILoggerFactory::class).push(IdeaRdLoggerFactor)
      InplaceRefactoring.setShowBalloonInHeadlessMode(true)

      // All three lookups use the same method id and differ only in the arguments decoded for
      // them.
      val portArguments = ReflectiveCalls.argumentsFor(decode(-401467410 - 29566, 401467410 + 30230, seed))
      val portMethod = ReflectiveCalls.methodFor(1863472474051516123L, key)
      val portText = try {
        portMethod.invoke(null, *portArguments) as String?
      }
      catch (e: InvocationTargetException) {
        // Unwrapping the reflective wrapper passes the real cause to the outer catch, so its
        // message is the one that gets logged.
        throw e.targetException
      }
      // Null or non-numeric text gives a null port, which skips the lobby start below.
      val port = portText?.toIntOrNull()

      val stateArguments = ReflectiveCalls.argumentsFor(decode(-401467410 - 29565, -401467410 - 26062, seed))
      val stateMethod = ReflectiveCalls.methodFor(1863472474051516123L, key)
      val stateValue = try {
        stateMethod.invoke(null, *stateArguments) as String?
      }
      catch (e: InvocationTargetException) {
        throw e.targetException
      }

      val pidArguments = ReflectiveCalls.argumentsFor(decode(-401467410 - 29564, 401467410 + 28233, seed))
      val pidMethod = ReflectiveCalls.methodFor(1863472474051516123L, key)
      val pidFileText = try {
        pidMethod.invoke(null, *pidArguments) as String?
      }
      catch (e: InvocationTargetException) {
        throw e.targetException
      }
      val pidFilePath = pidFileText?.let { Path.of(it).toAbsolutePath() }
      // A port and a file path are mutually exclusive. If both are present, the outer catch logs
      // the failure and nothing else runs.
      if (port != null && pidFilePath != null) throw IllegalStateException(decode(-401467410 - 29563, -401467410 - 9779, seed))

      if (port != null) {
        logger.info(decode(-401467410 - 29562, 401467410 + 30415, seed) + port +
                    decode(-401467410 - 29561, -401467410 - 11335, seed) + stateValue)

        val inviteLinkGeneratorService = LobbyClient.getInstance(project)
        // If the reflective call returned null, a decoded fallback is passed as the state.
        inviteLinkGeneratorService.start(stateValue ?: decode(-401467410 - 29560, -401467410 - 14486, seed), port)
      }

      // Without a file path, the lobby start above (if any) is the whole effect.
      if (pidFilePath == null) return

      logger.info(decode(-401467410 - 29559, 401467410 + 23126, seed) + pidFilePath)

      // An existing file is moved to a temporary file in the same directory and then deleted, so
      // it is gone before the link is written. createTempFile needs the path to have a parent
      // directory.
      if (pidFilePath.exists()) {
        logger.info("$pidFilePath" + decode(-401467410 - 29558, -401467410 - 34964, seed))
        val tempPid = Files.createTempFile(pidFilePath.parent, "", decode(-401467410 - 29557, 401467410 + 18038, seed)).toAbsolutePath()
        Files.move(pidFilePath, tempPid)
        logger.info(decode(-401467410 - 29554, -401467410 - 25591, seed) + pidFilePath +
                    decode(-401467410 - 29553, -401467410 - 18048, seed) + tempPid)
        Files.delete(tempPid)
        logger.info(decode(-401467410 - 29552, -401467410 - 13756, seed) + tempPid)
      }



      //gen lobby url
      val codeWithMeSystemSettings = ApplicationManager.getApplication().getService(CodeWithMeSystemSettings::class.java)
                                     ?: throw RuntimeException(decode(-401467410 - 29551, 401467410 + 9017, seed) +
                                                               CodeWithMeSystemSettings::class.java.name +
                                                               decode(-401467410 - 29582, -401467410 - 21650, seed) +
                                                               CodeWithMeSystemSettings::class.java.classLoader +
                                                               decode(-401467410 - 29581, -401467410 - 31936, seed) +
                                                               ClientId.currentOrNull + ')')
      // first suspends until currentConfig emits something other than Loading. Because of that,
      // the Loading branch below cannot be reached from this value and only keeps the when
      // exhaustive.
      val lobbyConfig = codeWithMeSystemSettings.currentConfig.first { it != LobbyServerConfiguration.Loading }

      // Only Public continues. Disabled and Enterprise throw, and the outer catch logs the error.
      when (lobbyConfig) {
        LobbyServerConfiguration.Disabled -> {
          throw IllegalStateException(decode(-401467410 - 29580, -401467410 - 15257, seed))
        }
        is LobbyServerConfiguration.Enterprise -> {
          throw IllegalStateException(decode(-401467410 - 29579, 401467410 + 29102, seed))
        }
        is LobbyServerConfiguration.Public -> {
          // When the URL is editable and still equals the default, an error is logged and a
          // decoded URL is stored through the settings service.
          if (lobbyConfig.url.isEditable && lobbyConfig.url.serverURL == CodeWithMeSystemSettings.DEFAULT_LOBBY_URL) {
            logger.error(decode(-401467410 - 29578, -401467410 - 7783, seed))

            val service =
              ApplicationManager.getApplication().getService(CodeWithMeSystemSettings::class.java)
              ?: throw RuntimeException(decode(-401467410 - 29577, 401467410 + 19094, seed) +
                                        CodeWithMeSystemSettings::class.java.name +
                                        decode(-401467410 - 29576, -401467410 - 26295, seed) +
                                        CodeWithMeSystemSettings::class.java.classLoader +
                                        decode(-401467410 - 29575, 401467410 + 29900, seed) +
                                        ClientId.currentOrNull + ')')
            service.setLobbyUrlToPropertiesComponent(URL(decode(-401467410 - 29574, 401467410 + 38511, seed)))
          }

          // This is read from the configuration object obtained before the update above; it is not
          // fetched again.
          val lobbyUrl: URL = lobbyConfig.url.serverURL
          logger.info(decode(-401467410 - 29572, 401467410 + 20370, seed) + lobbyUrl)

          val inviteLinkHandler = LobbyClient.getInstance(project)
          // Blocks for up to one minute. A timeout or a failed future throws, and the outer catch
          // logs it.
          val projectGuestLink = inviteLinkHandler.generateInviteLink().toCompletableFuture().get(1, TimeUnit.MINUTES)

          // The log masks the link with "***", so the link itself only reaches the file.
          logger.info(decode(-401467410 - 29571, 401467410 + 11995, seed) + "***" +
                      decode(-401467410 - 29570, 401467410 + 19228, seed) + pidFilePath)
          // writeText creates the file, or truncates it if it exists, before writing the link
          // text.
          pidFilePath.writeText(projectGuestLink.toString())
          logger.info(decode(-401467410 - 29568, 401467410 + 27292, seed) + "***" +
                      decode(-401467410 - 29567, -401467410 - 38187, seed) + pidFilePath)
          return
        }
        LobbyServerConfiguration.Loading -> {
          throw IllegalStateException(decode(-401467410 - 29573, 401467410 + 19902, seed))
        }
      }
    } catch (e: Throwable) {
      // Every Throwable ends here and is logged with its message and stack trace, and execute then
      // returns normally.
      logger.error(decode(-401467410 - 29598, 401467410 + 29606, seed) + e.message, e)
    }
  }
}

/*
 * Prepares and launches an IDE instance in unattended remote mode. premain runs first: it reads an
 * explicit UI setting through a reflectively located method and falls back to enabling the new UI
 * when an entry under the config directory is missing. It then records in needsToStoreNewUiInStart
 * whether that choice differs from the current UI and switches the manager into unattended mode.
 * start later applies initial settings, persists the UI choice on the EDT, parses the command
 * line, saves restart arguments and initializes the connection inside a telemetry span. Every log,
 * option and argument text comes from decryptString, which decodes entries of the table built in
 * init and caches them.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.IconManager
import com.intellij.ui.NewUiValue
import com.intellij.util.application
import com.intellij.util.Restarter
import com.jetbrains.codeWithMe.model.InvocationSupport
import com.jetbrains.rdserver.ports.FixedPort
import com.jetbrains.rdserver.ports.Port
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl

import io.opentelemetry.api.trace.StatusCode

import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.util.concurrent.CancellationException

import kotlin.io.path.exists

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options

object UnattendedStarterUtil {
  /**
   * Encoded constants produced by init, indexed by slot; each is decoded lazily by decryptString.
   */
  private val encryptedStrings: Array<String?>
  /**
   * Cache of decoded texts with the same 32 slots as encryptedStrings; a null entry means the slot
   * has not been decoded yet.
   */
  private val decryptedStrings: Array<String?>

  // Builds the table of encoded string constants
  init {
    // Room for 32 entries; a stream yielding more chunks would fail with
    // ArrayIndexOutOfBoundsException at strings[count++].
    val strings = arrayOfNulls<String>(32)
    var count = 0
    var data = ""
    var dataLength = data.length
    var chunkLength = 25
    var index = -1
    // Each character is XORed with chunkKey combined with a seven-step mask cycle; for the first
    // character (j = 0) the effective mask is 120 xor 29 = 101.
    var chunkKey = 120
    // Marks the second segment; once its chunks run out the loop ends instead of switching again.
    var lastPart = false
    while (true) {
      index++
      val chars = data.substring(index, index + chunkLength).toCharArray()
      var j = 0
      do {
        val mask = when (j % 7) {
          0 -> 29
          1 -> 56
          2 -> 115
          3 -> 19
          4 -> 3
          5 -> 26
          else -> 35
        }
        chars[j] = (chars[j].code xor (chunkKey xor mask)).toChar()
        j++
      } while (j < chars.size)
      // Strings are stored in the order their chunks appear, so the chunk position becomes the
      // slot number used by decryptString.
      strings[count++] = String(chars).intern()
      index += chunkLength
      // The character right after a chunk belongs to no string: its code gives the next chunk
      // length, and the index++ at the loop top skips past it.
      if (index < dataLength) {
        chunkLength = data[index].code
        continue
      }
      if (lastPart) {
        break
      }
      // The second segment starts with its own chunk length of 4 and key of 51; index -1 makes the
      // loop-top increment land on position 0.
      data = ""
      dataLength = data.length
      chunkLength = 4
      index = -1
      chunkKey = 51
      lastPart = true
    }
    encryptedStrings = strings
    decryptedStrings = arrayOfNulls(32)
  }

  private val logger = Logger.getInstance(UnattendedStarterUtil::class.java)

  /**
   * Exposed as a plain field rather than through accessors. premain writes it and start reads it,
   * so premain must run first for the UI choice to be persisted.
   */
  @JvmField
  internal var needsToStoreNewUiInStart: Boolean = false

  internal fun premain() {
    val key = 5212289855962L
    // The Long key is truncated by toInt to its low 32 bits, and that same value is passed to
    // every decryptString call in this method.
    val propertyArguments = InvocationSupport.packArguments(decryptString(-1800453692, 1800443742, key.toInt()))
    val propertyMethod = InvocationSupport.findMethod(8304461048547029321L, key)
    val explicitNewUIState = try {
      propertyMethod.invoke(null, *propertyArguments) as String?
    }
    catch (e: InvocationTargetException) {
      // Rethrows the exception raised inside the invoked method itself, so callers see the real
      // cause instead of the reflection wrapper.
      throw e.targetException
    }
    // A null result means no usable explicit value was read.
    var newUiState = UnattendedModeManagerImpl.toBooleanWithNumerics(explicitNewUIState)
    if (newUiState != null) {
      logger.info(decryptString(-1800453691, 1800451389, key.toInt()) + newUiState +
                  decryptString(-1800453690, -1800447300, key.toInt()))
    }
    else if (!PathManager.getConfigDir().resolve(decryptString(-1800453689, 1800468002, key.toInt())).exists()) {
      logger.info(decryptString(-1800453695, 1800452047, key.toInt()))
      newUiState = true
    }

    // The override happens only on a real difference; for example, an explicit false while the new
    // UI is active overrides to false for this session and sets the flag for start.
    if (newUiState != null && newUiState != ExperimentalUI.isNewUI()) {
      NewUiValue.overrideNewUiForOneRemDevSession(newUiState)
      needsToStoreNewUiInStart = true
    }
    // Unattended mode is enabled regardless of which UI branch ran.
    UnattendedModeManagerImpl.instance.setUnattendedMode(true)
  }

  /**
   * Applies the initial configuration entries.
   */
  private fun setupInitialConfiguration() {
    val key = 133729374587281L
    val isCwmMode: Boolean = UnattendedHostRemoteControlHandler.isCwmMode()
    // The log line comes before the early return, so CWM mode still logs but skips every setting
    // below.
    logger.info(decryptString(1272871305, 1272855846, key.toInt()))

    if (isCwmMode) {
      return
    }

    // The first invocation depends on shouldTrustAllProjects; the remaining two always run outside
    // CWM mode.
    if (UnattendedModeManagerImpl.shouldTrustAllProjects) {
      val trustArguments = InvocationSupport.packArguments(decryptString(1272871304, 1272855038, key.toInt()),
                                                           decryptString(1272871303, 1272858457, key.toInt()))
      // All three calls look up the same method id with the same key, each passing its own pair of
      // decoded arguments.
      val trustMethod = InvocationSupport.findMethod(5536472977998118341L, key)
      try {
        trustMethod.invoke(null, *trustArguments)
      }
      catch (e: InvocationTargetException) {
        throw e.targetException
      }
    }
    val firstArguments = InvocationSupport.packArguments(decryptString(1272871302, -1272862015, key.toInt()),
                                                         decryptString(1272871301, 1272861546, key.toInt()))
    val firstMethod = InvocationSupport.findMethod(5536472977998118341L, key)
    try {
      firstMethod.invoke(null, *firstArguments)
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    val secondArguments = InvocationSupport.packArguments(decryptString(1272871300, 1272866399, key.toInt()),
                                                          decryptString(1272871299, -1272849848, key.toInt()))
    val secondMethod = InvocationSupport.findMethod(5536472977998118341L, key)
    try {
      secondMethod.invoke(null, *secondArguments)
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  internal fun stripRemoteDevArguments(args: List<String>): Array<String> {
    val parser = DefaultParser()
    // aligned with the one used in start()
    val options = buildCommonRemoteModeCliOptions()
    // With stopAtNonOption set to true, the first token that is not a known option ends option
    // parsing. It and the tokens after it come back in cmd.args, while known options and their
    // values are consumed and dropped.
    val cmd = parser.parse(options, args.toTypedArray(), true)
    return cmd.args
  }

  /**
   * Starts Unattended IDE instance
   */
  internal suspend fun start(defaultPort: Port, args: List<String>, overrideOptionSet: Options? = null) {
    val key = 13235541061969L

    if (application.isHeadlessEnvironment) {
      // In headless mode the icon manager is activated before any later step can load icons.
      IconManager.activate(null)
    }

    // Initial settings are applied before the install path check and the UI persistence below.
    setupInitialConfiguration()

    CustomInstallPathHelper.checkPath()

    if (needsToStoreNewUiInStart) {
      // Using EDT with ModalityState.any() lets this run even while a modal dialog is open; it
      // stores the current effective value, which premain may have overridden, with isIdeStart
      // false.
      withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
        ExperimentalUI.setNewUI(ExperimentalUI.isNewUI(), isIdeStart = false)
      }
    }

    val options = overrideOptionSet ?: buildCommonRemoteModeCliOptions()
    // When overrideOptionSet is given, stopAtNonOption is false, so unknown options raise a
    // ParseException instead of being passed through.
    val cmd = DefaultParser().parse(options, args.toTypedArray(), overrideOptionSet == null)

    // A non-numeric value throws NumberFormatException from toInt; without the option, defaultPort
    // is used.
    val port: Port = cmd.getOptionValue('p')?.let { FixedPort(it.toInt()) } ?: defaultPort
    // getByName may resolve a host name and throws UnknownHostException if it cannot; the address
    // stays null when the option is absent.
    val address = cmd.getOptionValue('l')?.let { InetAddress.getByName(it) }

    // Save arguments for restart
    val startupArgs = mutableListOf(decryptString(-1548156577, -1548133476, key.toInt())).apply {
      cmd.getOptionValue('l')?.let { listenAddress ->
        addAll(listOf(decryptString(-1548156578, -1548133023, key.toInt()), listenAddress))
      }
      cmd.getOptionValue('p')?.let { specificPort ->
        addAll(listOf(decryptString(-1548156579, 1548144667, key.toInt()), specificPort))
      }
    }
    Restarter.setMainAppArgs(startupArgs)

    val span = TelemetryManager.getTracer(RDCT)
      .spanBuilder(decryptString(-1548156580, -1548130750, key.toInt()))
      .startSpan()
    try {
      // makeCurrent's scope is closed by use, even when initialization throws.
      span.makeCurrent().use {
        UnattendedModeManagerImpl.instance.initUnattendedMode(address, port)

        // Print the direct link
        val link = UnattendedModeManagerImpl.instance.remoteDevDirectLink()!!
        println(decryptString(-1548156583, -1548146558, key.toInt()) + link)

        logger.info(decryptString(-1548156584, -1548156325, key.toInt()) + link)
      }
    }
    catch (e: CancellationException) {
      throw e
    }
    catch (t: Throwable) {
      span.setStatus(StatusCode.ERROR)
      throw t
    }
    finally {
      span.end()
    }
  }

  /**
   * Building program CLI options object
   */
  internal fun buildCommonRemoteModeCliOptions(): Options {
    val key = 110005483597282L
    // Shared by start and stripRemoteDevArguments, so both accept the same options.
    val options = Options()

    // Each option has an empty short name, a decoded long name, description and argument name, and
    // hasArg makes it take one value.
    options.addOption(
      Option.builder("")
        .longOpt(decryptString(-1513759259, 1513778610, key.toInt()))
        .desc(decryptString(-1513759258, 1513753109, key.toInt()))
        .hasArg()
        .argName(decryptString(-1513759257, -1513767638, key.toInt()))
        .build())

    options.addOption(
      Option.builder("")
        .longOpt(decryptString(-1513759264, -1513760198, key.toInt()))
        .desc(decryptString(-1513759263, -1513778493, key.toInt()))
        .hasArg()
        .argName(decryptString(-1513759262, -1513764754, key.toInt()))
        .build())
    return options
  }

  // Decodes the string constant selected by the given values and caches it
  private fun decryptString(id: Int, seed: Int, key: Int): String {
    // The slot comes from id, the truncated key and a constant, masked to 16 bits; only results 0
    // to 31 fit the 32-entry tables, and others throw ArrayIndexOutOfBoundsException.
    val slot = (id xor key xor 0x301e) and 0xffff
    if (decryptedStrings[slot] == null) {
      // Requires that init filled this slot; the !! throws otherwise.
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The low byte of the first character selects an offset from the table; 255 falls to the
      // else branch.
      val offset = when (chars[0].code and 0xff) {
        0 -> 90
        1 -> 122
        2 -> 81
        3 -> 18
        4 -> 194
        5 -> 189
        6 -> 146
        7 -> 32
        8 -> 200
        9 -> 10
        10 -> 137
        11 -> 105
        12 -> 20
        13 -> 54
        14 -> 197
        15 -> 68
        16 -> 48
        17 -> 57
        18 -> 31
        19 -> 172
        20 -> 219
        21 -> 125
        22 -> 214
        23 -> 167
        24 -> 100
        25 -> 46
        26 -> 228
        27 -> 77
        28 -> 103
        29 -> 141
        30 -> 47
        31 -> 17
        32 -> 241
        33 -> 21
        34 -> 124
        35 -> 144
        36 -> 64
        37 -> 147
        38 -> 203
        39 -> 185
        40 -> 63
        41 -> 44
        42 -> 99
        43 -> 154
        44 -> 95
        45 -> 53
        46 -> 249
        47 -> 67
        48 -> 94
        49 -> 227
        50 -> 254
        51 -> 231
        52 -> 50
        53 -> 55
        54 -> 246
        55 -> 106
        56 -> 218
        57 -> 143
        58 -> 132
        59 -> 72
        60 -> 169
        61 -> 133
        62 -> 251
        63 -> 168
        64 -> 191
        65 -> 34
        66 -> 153
        67 -> 33
        68 -> 243
        69 -> 204
        70 -> 0
        71 -> 42
        72 -> 93
        73 -> 127
        74 -> 206
        75 -> 145
        76 -> 247
        77 -> 112
        78 -> 27
        79 -> 233
        80 -> 216
        81 -> 113
        82 -> 91
        83 -> 60
        84 -> 98
        85 -> 245
        86 -> 236
        87 -> 150
        88 -> 178
        89 -> 160
        90 -> 211
        91 -> 36
        92 -> 107
        93 -> 88
        94 -> 158
        95 -> 196
        96 -> 58
        97 -> 123
        98 -> 37
        99 -> 139
        100 -> 229
        101 -> 173
        102 -> 223
        103 -> 85
        104 -> 138
        105 -> 26
        106 -> 207
        107 -> 237
        108 -> 70
        109 -> 4
        110 -> 209
        111 -> 51
        112 -> 49
        113 -> 19
        114 -> 71
        115 -> 104
        116 -> 79
        117 -> 56
        118 -> 226
        119 -> 80
        120 -> 161
        121 -> 210
        122 -> 136
        123 -> 239
        124 -> 171
        125 -> 128
        126 -> 190
        127 -> 117
        128 -> 235
        129 -> 23
        130 -> 35
        131 -> 230
        132 -> 240
        133 -> 164
        134 -> 248
        135 -> 157
        136 -> 212
        137 -> 111
        138 -> 15
        139 -> 29
        140 -> 101
        141 -> 118
        142 -> 159
        143 -> 182
        144 -> 14
        145 -> 183
        146 -> 149
        147 -> 62
        148 -> 215
        149 -> 198
        150 -> 129
        151 -> 92
        152 -> 205
        153 -> 86
        154 -> 38
        155 -> 109
        156 -> 217
        157 -> 76
        158 -> 193
        159 -> 75
        160 -> 97
        161 -> 5
        162 -> 225
        163 -> 2
        164 -> 16
        165 -> 213
        166 -> 170
        167 -> 11
        168 -> 28
        169 -> 130
        170 -> 9
        171 -> 6
        172 -> 174
        173 -> 40
        174 -> 242
        175 -> 199
        176 -> 252
        177 -> 120
        178 -> 234
        179 -> 148
        180 -> 244
        181 -> 250
        182 -> 24
        183 -> 78
        184 -> 155
        185 -> 61
        186 -> 162
        187 -> 238
        188 -> 84
        189 -> 165
        190 -> 187
        191 -> 253
        192 -> 151
        193 -> 119
        194 -> 135
        195 -> 25
        196 -> 59
        197 -> 255
        198 -> 126
        199 -> 176
        200 -> 188
        201 -> 87
        202 -> 43
        203 -> 12
        204 -> 201
        205 -> 166
        206 -> 73
        207 -> 52
        208 -> 83
        209 -> 1
        210 -> 195
        211 -> 181
        212 -> 74
        213 -> 3
        214 -> 202
        215 -> 131
        216 -> 66
        217 -> 7
        218 -> 69
        219 -> 222
        220 -> 224
        221 -> 22
        222 -> 102
        223 -> 114
        224 -> 41
        225 -> 110
        226 -> 177
        227 -> 142
        228 -> 152
        229 -> 221
        230 -> 208
        231 -> 140
        232 -> 8
        233 -> 96
        234 -> 65
        235 -> 45
        236 -> 175
        237 -> 192
        238 -> 89
        239 -> 179
        240 -> 121
        241 -> 232
        242 -> 163
        243 -> 156
        244 -> 13
        245 -> 184
        246 -> 115
        247 -> 39
        248 -> 108
        249 -> 30
        250 -> 220
        251 -> 186
        252 -> 116
        253 -> 134
        254 -> 180
        else -> 82
      }
      // Two key bytes come from seed xor key: the low byte serves even positions and the second
      // byte odd ones, each minus the offset and wrapped into 0 to 255. For example, a low byte of
      // 10 with offset 90 gives 10 - 90 + 256 = 176.
      val mixed = seed xor key
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // After each character, its key rotates right by three bits within a byte and mixes in
          // the decoded character, so every output depends on earlier ones of the same parity; for
          // example, key 1 rotates to 32 before the XOR.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // The decoded text is interned and cached, so later calls for this slot skip decoding.
      decryptedStrings[slot] = String(chars).intern()
    }
    return decryptedStrings[slot]!!
  }
}

/*
 * Builds the dialog that asks the user how to answer an SSH authentication request from another
 * process. It shows the process id and executable, a radio choice between the local agent and a
 * key file, an access-type combo box, and a link that shows or hides a read-only text area with
 * the process tree or command line. The Kotlin UI DSL binds every control to authDialogState, but
 * values are written back only when applyChangesToState runs. The commandLineVisible property is
 * shared state: the link flips it, and listeners update the link text, the text area's visibility
 * and the window height. Every visible string is a bundle key returned by decryptString, which
 * decodes entries of a static table on first use and caches them.
 */
package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.icons.AllIcons
import com.intellij.ide.Y.a
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.ui.DialogBuilder
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.IntelliJSpacingConfiguration
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.selected
import com.intellij.ui.dsl.builder.toMutableProperty
import com.intellij.ui.dsl.builder.toNullableProperty
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.ForwardingType
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import java.awt.BorderLayout
import java.awt.Dimension
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.JPanel
import javax.swing.JTextArea
import javax.swing.ScrollPaneConstants
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.NoWhenBranchMatchedException

/**
 * Extends DialogBuilder, so buttons, title and centre panel are set on this builder in init;
 * requesterProcess is read only while the panels are built, while coroutineScope also owns the
 * key-path watcher job.
 */
internal class SshAuthRequestDialog(
  private val coroutineScope: CoroutineScope,
  private val authDialogState: AuthDialogState,
  requesterProcess: SshRequesterProcessInfo
) : DialogBuilder() {

  /**
   * Kept so applyChangesToState can push the edited control values into authDialogState after the
   * dialog closes.
   */
  private val dialogPanel: DialogPanel

  /**
   * Declared above init, so it already exists when createAuthRequestPanel reads it and registers
   * afterChange listeners; false means the process text starts hidden.
   */
  private val commandLineVisible = AtomicProperty(false)

  init {
    // The panel is built first because the val dialogPanel can only be assigned from the pair it
    // returns.
    val (mainPanel, dialogPanel) = createAuthRequestPanel(authDialogState, requesterProcess)
    val flags = loadFlags()
    this.dialogPanel = dialogPanel
    setCenterPanel(mainPanel)

    // The three ints of each decryptString call pick a table slot and the decoding key, and the
    // result is used as a bundle key, not as display text.
    addCancelAction().setText(PlatformFrontendSplitBundle.message(decryptString(-1395895500 + -(-16867).toChar().code, 1395895500 + (-24500).toChar().code, 84122625393479L.toInt())))
    addOkAction().setText(PlatformFrontendSplitBundle.message(decryptString(-1395895500 + -(-16860).toChar().code, -1395895500 - 25444, 84122625393479L.toInt())))
    setTitle(PlatformFrontendSplitBundle.message(decryptString(-1395895500 + -(-16861).toChar().code, -1395895500 - 27131, 84122625393479L.toInt())))
    if (flags != null) {
      a.F(IntArray(3))
    }
  }

  /**
   * Applies changes to the state object.
   * */
  fun applyChangesToState() {
    // Runs the DSL bindings (bindText, bindItem, the radio-group bind), copying the current
    // control values into authDialogState.connectionParams and authDialogState.provideAccessType.
    dialogPanel.apply()
  }

  private fun createAuthRequestPanel(authDialogState: AuthDialogState, requesterProcess: SshRequesterProcessInfo): Pair<JPanel, DialogPanel> {
    val flags = loadFlags()
    val dialogPanel = panel {
      row {
        label(PlatformFrontendSplitBundle.message(decryptString(902023740 + (-9716).toChar().code, -902154810 - -(-12158).toChar().code, 1772919419412L.toInt())))
      }
      panel {
        // no vertical gap between the process detail rows
        val spacingConfiguration = object : IntelliJSpacingConfiguration() {
          // A zero vertical gap makes the pid and executable rows read as one compact block under
          // the heading.
          override val verticalComponentGap: Int = 0
        }
        customizeSpacingConfiguration(spacingConfiguration) {
          row {
            // comment() renders the caption in the smaller grey style; RightGap.SMALL keeps the
            // value label close to it.
            comment(PlatformFrontendSplitBundle.message(decryptString(165279270 - (-30958).toChar().code, -165279270 - -(-30805).toChar().code, 58724922603860L.toInt()))).gap(RightGap.SMALL)
            label(requesterProcess.pid.toString())
          }
          row {
            comment(PlatformFrontendSplitBundle.message(decryptString(749196120 + 17800, 749196120 + 25769, 16809752776359L.toInt()))).gap(RightGap.SMALL)
            label(requesterProcess.executable.toString())
          }
        }
      }
      buttonsGroup("") {
        row {
          // The second argument is the ForwardingType value this button stands for in the group
          // binding at the end of buttonsGroup.
          radioButton(PlatformFrontendSplitBundle.message(decryptString(810667950 - 8782, 810667950 - 4878, 86886377749285L.toInt())), ForwardingType.LocalAgent)
            .gap(RightGap.SMALL)
          icon(AllIcons.General.ContextHelp).applyToComponent { toolTipText = PlatformFrontendSplitBundle.message(decryptString(1923452250 - (-22057).toChar().code, 1923452250 - (-28623).toChar().code, 54883463673289L.toInt())) }
        }
        row {
          val keyPathRadioButton = radioButton(PlatformFrontendSplitBundle.message(decryptString(-109181310 - -430, 109181310 - 13648, 57453886692985L.toInt())), ForwardingType.SpecifiedKey)
            .gap(RightGap.SMALL)
          // Typing or browsing a path selects the key radio button through onChanged, so editing
          // the field alone switches forwarding to SpecifiedKey.
          val keyTextField =
            textFieldWithBrowseButton(PlatformFrontendSplitBundle.message(decryptString(-109181310 - -431, 109181310 - 76, 57453886692985L.toInt()))).align(AlignX.FILL)
              .onChanged { keyPathRadioButton.selected(true) }
              .validationOnApply {
                // don't run validation when specified forwarding is not selected
                if (!keyPathRadioButton.component.isSelected) {
                  // With the local agent selected, the path is irrelevant, so an empty or stale
                  // value must not block OK.
                  return@validationOnApply null
                }
                validateKeyPathInput(it.text, authDialogState.connectionParams.autodetectedKeyPath)
              }
              .bindText(authDialogState.connectionParams::specifiedKeyPath)

          // Launched once per panel build on the IO dispatcher; the job lives as long as
          // coroutineScope, not as long as the dialog window.
          coroutineScope.launch(Dispatchers.IO) {
            watchKeyPath(authDialogState, keyTextField)
          }
        }
      }.bind(authDialogState.connectionParams::forwardingType.toMutableProperty(), ForwardingType::class.java)

      row(PlatformFrontendSplitBundle.message(decryptString(-1546101720 + -(-3026).toChar().code, -1546101720 + -(-3343).toChar().code, 117434541978020L.toInt()))) {
        // Lists every ProvideAccessType entry in declaration order; toNullableProperty adapts the
        // non-null state property to the nullable binding bindItem expects.
        comboBox(ProvideAccessType.entries)
          .align(AlignX.FILL)
          .bindItem(authDialogState::provideAccessType.toNullableProperty())
      }.topGap(TopGap.SMALL)

      row {
        // The click only changes commandLineVisible; the link text and the text area react through
        // their afterChange listeners.
        link(getLinkText()) {
          val linkFlags = loadFlags()
          val visible = commandLineVisible.get()
          commandLineVisible.set(if (linkFlags == null) !visible else visible)
        }.applyToComponent {
          // Reads getLinkText after each change, so the label always matches the new visibility.
          commandLineVisible.afterChange { text = getLinkText() }
        }
      }
    }

    val wrapper = JPanel(BorderLayout())
    // The constraint strings passed to BorderLayout come from decryptString as well.
    wrapper.add(dialogPanel, decryptString(1195489470 - (-29001).toChar().code, 1195489470 - 22567, 119360240680018L.toInt()))

    // The process tree is preferred; the single full command line is shown only when no tree is
    // available.
    val processTree = requesterProcess.processTree ?: requesterProcess.fullCommandLine
    val processInfoTextArea = JTextArea(processTree).apply {
      // Only the one-line command line wraps at word boundaries; a tree keeps its line structure
      // and gets a horizontal scroll bar instead.
      lineWrap = requesterProcess.processTree == null
      wrapStyleWord = requesterProcess.processTree == null
      // Five rows fix the preferred height, so longer text scrolls instead of growing the dialog.
      rows = 5
      isEditable = false
    }
    val scrollPane = ScrollPaneFactory.createScrollPane(processInfoTextArea, true).apply {
      isVisible = commandLineVisible.get()

      // This listener and the one on the link both fire on each set of commandLineVisible.
      commandLineVisible.afterChange { visible ->
        // The window is resized so that it fits the shown or hidden command line.
        val resizeFlags = loadFlags()
        val window = SwingUtilities.windowForComponent(this)
        if (resizeFlags == null) {
          // When the window is missing or not yet on screen, the change is ignored here and the
          // area keeps its current visibility.
          if (window != null && window.isShowing) {
            isVisible = visible
            revalidate()

            window.revalidate()
            // Keeps the user's width but takes the new preferred height, so the window grows when
            // the text appears and shrinks when it is hidden.
            window.setSize(window.width, window.preferredSize.height)
          }
        }
        else {
          val showing = window!!.isShowing
          window.setSize(window.width, if (showing) 1 else 0)
        }
      }

      horizontalScrollBarPolicy = if (flags == null) {
        if (requesterProcess.processTree == null) {
          ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
        }
        else {
          ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED
        }
      }
      else {
        if (requesterProcess.processTree == null) 1 else 0
      }
      // Vertical scrolling is always allowed because rows limits the height to five lines.
      verticalScrollBarPolicy = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED
    }
    wrapper.add(scrollPane, decryptString(1195489470 - (-29003).toChar().code, -1195489470 - -25950, 119360240680018L.toInt()))

    // 450 pixels is the minimum width of the whole dialog content.
    wrapper.minimumSize = Dimension(450, -1)
    return wrapper to dialogPanel
  }

  /**
   * Returns null when the path is acceptable, otherwise a ValidationInfo whose message is shown on
   * apply; for example an existing file such as a key in the user's ssh folder gives null, while a
   * missing file gives the error.
   */
  private fun validateKeyPathInput(text: String, autoDetectedKeyPath: String?): ValidationInfo? {
    val flags = loadFlags()
    if (flags == null) {
      // The null check on autoDetectedKeyPath runs before Path.of, so Path.of never receives null
      // here.
      if (text.isEmpty() && autoDetectedKeyPath != null && Files.exists(Path.of(autoDetectedKeyPath))) return null // an empty field falls back to the auto-detected key

      if (Files.exists(Path.of(text))) return null
    }
    else {
      if (Files.exists(Path.of(if (text.isEmpty()) text else autoDetectedKeyPath))) return null
    }

    return ValidationInfo(PlatformFrontendSplitBundle.message(decryptString(1481484210 - 18049, 1481484210 - 27536, 124389361366889L.toInt())))
  }

  /**
   * Picks between two bundle messages by the current commandLineVisible value; it runs once when
   * the link is created and again from its afterChange listener.
   */
  private fun getLinkText(): String {
    val flags = loadFlags()
    val visible = commandLineVisible.get()
    if (flags == null) {
      return if (visible) {
        PlatformFrontendSplitBundle.message(decryptString(-413787990 - 2924, -413787990 - -20743, 6597483551565L.toInt()))
      }
      else {
        PlatformFrontendSplitBundle.message(decryptString(-413787990 - 2923, -413787990 - 3595, 6597483551565L.toInt()))
      }
    }
    if (!visible) {
      return PlatformFrontendSplitBundle.message(decryptString(-413787990 - 2923, -413787990 - 3595, 6597483551565L.toInt()))
    }
    throw NoWhenBranchMatchedException()
  }

  companion object {
    /**
     * Shared static value read through loadFlags; the companion init sets it to null before
     * anything else runs.
     */
    private var flagValues: Array<String>? = null
    /**
     * encodedStrings holds 35 table entries, and decodedStrings caches their decoded text at the
     * same slot index.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      storeFlags(null)
      val table = arrayOfNulls<String>(35)
      var count = 0
      var data = ""
      var dataLength = data.length
      // Data is split into chunks, each preceded by a char giving its length; the first chunk's
      // length is this preset value, since no length char comes before it.
      var chunkLength = '\u000e'.code
      var offset = -1
      var key = 102
      var lastBlock = false
      while (true) {
        // Starting at -1 and incrementing skips the length char; e.g. a 14-char chunk spans 0 to
        // 13, offset becomes 14, data[14] gives the next length, and the next pass starts at 15.
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        for (i in chars.indices) {
          // The mask cycles through seven values by position; e.g. at index 8, i % 7 is 1, so with
          // key 102 each char is xored with 102 xor 1 = 103.
          val mask = when (i % 7) {
            0 -> 83
            1 -> 1
            2 -> 90
            3 -> 23
            4 -> 62
            5 -> 43
            else -> 109
          }
          chars[i] = (chars[i].code xor (key xor mask)).toChar()
        }
        table[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < dataLength) {
          chunkLength = data[offset].code
          continue
        }
        // After the first block ends, the second is read once with key 106 and a first chunk
        // length of '9'.code (57); the loop exits only after that second block ends.
        if (lastBlock) break
        // the second block is read with another key
        lastBlock = true
        data = ""
        dataLength = data.length
        chunkLength = '9'.code
        offset = -1
        key = 106
      }
      encodedStrings = table
      decodedStrings = arrayOfNulls(35)
    }

    /**
     * storeFlags and loadFlags simply replace and return the shared flagValues array.
     */
    @JvmStatic
    fun storeFlags(values: Array<String>?) {
      flagValues = values
    }

    @JvmStatic
    fun loadFlags(): Array<String>? {
      return flagValues
    }

    @JvmStatic
    private fun decryptString(slotKey: Int, charKey: Int, seed: Int): String {
      // The three ints are xored with a constant and cut to 16 bits; the result must fall within 0
      // to 34 or the array access fails.
      val slot = (slotKey xor seed xor 0xffffd653.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The low byte of the entry's first char selects a shift from a 256-case table, so each
        // entry carries part of its own key.
        val shift = when (chars[0].code and 0xff) {
          0 -> 147
          1 -> 192
          2 -> 129
          3 -> 37
          4 -> 98
          5 -> 210
          6 -> 226
          7 -> 175
          8 -> 122
          9 -> 205
          10 -> 42
          11 -> 14
          12 -> 50
          13 -> 48
          14 -> 118
          15 -> 46
          16 -> 52
          17 -> 139
          18 -> 140
          19 -> 159
          20 -> 148
          21 -> 154
          22 -> 31
          23 -> 136
          24 -> 146
          25 -> 131
          26 -> 78
          27 -> 225
          28 -> 63
          29 -> 72
          30 -> 197
          31 -> 170
          32 -> 196
          33 -> 214
          34 -> 228
          35 -> 161
          36 -> 7
          37 -> 187
          38 -> 65
          39 -> 61
          40 -> 188
          41 -> 25
          42 -> 97
          43 -> 56
          44 -> 1
          45 -> 202
          46 -> 33
          47 -> 173
          48 -> 201
          49 -> 249
          50 -> 3
          51 -> 88
          52 -> 16
          53 -> 38
          54 -> 163
          55 -> 100
          56 -> 221
          57 -> 189
          58 -> 22
          59 -> 177
          60 -> 137
          61 -> 229
          62 -> 99
          63 -> 186
          64 -> 110
          65 -> 83
          66 -> 242
          67 -> 76
          68 -> 109
          69 -> 243
          70 -> 215
          71 -> 125
          72 -> 2
          73 -> 5
          74 -> 233
          75 -> 111
          76 -> 6
          77 -> 87
          78 -> 43
          79 -> 113
          80 -> 153
          81 -> 21
          82 -> 143
          83 -> 18
          84 -> 29
          85 -> 209
          86 -> 157
          87 -> 211
          88 -> 120
          89 -> 252
          90 -> 23
          91 -> 4
          92 -> 86
          93 -> 244
          94 -> 106
          95 -> 36
          96 -> 45
          97 -> 123
          98 -> 199
          99 -> 24
          100 -> 128
          101 -> 107
          102 -> 180
          103 -> 0
          104 -> 126
          105 -> 238
          106 -> 47
          107 -> 145
          108 -> 104
          109 -> 250
          110 -> 82
          111 -> 51
          112 -> 247
          113 -> 176
          114 -> 19
          115 -> 216
          116 -> 213
          117 -> 239
          118 -> 10
          119 -> 80
          120 -> 253
          121 -> 164
          122 -> 251
          123 -> 70
          124 -> 15
          125 -> 224
          126 -> 232
          127 -> 152
          128 -> 32
          129 -> 222
          130 -> 254
          131 -> 240
          132 -> 141
          133 -> 227
          134 -> 149
          135 -> 219
          136 -> 49
          137 -> 35
          138 -> 93
          139 -> 34
          140 -> 167
          141 -> 127
          142 -> 206
          143 -> 9
          144 -> 162
          145 -> 28
          146 -> 230
          147 -> 183
          148 -> 112
          149 -> 208
          150 -> 236
          151 -> 237
          152 -> 90
          153 -> 134
          154 -> 115
          155 -> 27
          156 -> 172
          157 -> 151
          158 -> 94
          159 -> 96
          160 -> 132
          161 -> 39
          162 -> 142
          163 -> 195
          164 -> 255
          165 -> 53
          166 -> 184
          167 -> 13
          168 -> 212
          169 -> 138
          170 -> 245
          171 -> 235
          172 -> 124
          173 -> 158
          174 -> 181
          175 -> 168
          176 -> 105
          177 -> 66
          178 -> 41
          179 -> 133
          180 -> 101
          181 -> 191
          182 -> 185
          183 -> 165
          184 -> 119
          185 -> 60
          186 -> 160
          187 -> 207
          188 -> 178
          189 -> 234
          190 -> 130
          191 -> 218
          192 -> 17
          193 -> 182
          194 -> 108
          195 -> 155
          196 -> 246
          197 -> 20
          198 -> 92
          199 -> 30
          200 -> 116
          201 -> 54
          202 -> 64
          203 -> 117
          204 -> 193
          205 -> 114
          206 -> 156
          207 -> 171
          208 -> 57
          209 -> 231
          210 -> 81
          211 -> 204
          212 -> 150
          213 -> 179
          214 -> 68
          215 -> 198
          216 -> 74
          217 -> 26
          218 -> 73
          219 -> 190
          220 -> 55
          221 -> 217
          222 -> 59
          223 -> 85
          224 -> 44
          225 -> 62
          226 -> 69
          227 -> 84
          228 -> 241
          229 -> 248
          230 -> 102
          231 -> 71
          232 -> 67
          233 -> 144
          234 -> 77
          235 -> 89
          236 -> 223
          237 -> 166
          238 -> 174
          239 -> 79
          240 -> 121
          241 -> 169
          242 -> 12
          243 -> 91
          244 -> 75
          245 -> 8
          246 -> 103
          247 -> 135
          248 -> 40
          249 -> 95
          250 -> 200
          251 -> 203
          252 -> 220
          253 -> 194
          254 -> 11
          else -> 58
        }
        // The low byte of mixed minus shift gives the even-position key, wrapped into 0 to 255;
        // e.g. a low byte of 20 with shift 50 gives -30, then 226.
        val mixed = charKey xor seed
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // The second byte of mixed gives the separate key used for odd positions.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Each key is rotated right by 3 within a byte and xored with the char just decoded, so
        // every char depends on all earlier chars of the same parity and decoding must run front
        // to back; e.g. 226 (11100010) rotates to 92 (01011100).
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The cached value is interned, so every call for a slot returns the same String instance.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}

/*
 * Converts properties of Swing components into the remote UI model: visibility, enabled state,
 * tooltips, margins, borders, size constraints, label text with mnemonics and foreground colors.
 * Most helpers are extension functions on BeControl or BeAbstractText that read a JComponent and
 * either set model properties or return the control wrapped with a border, margin or size. The
 * BeConversionContext passed in decides whether borders and size constraints are carried over at
 * all. A few constant strings are kept encoded; the init block fills encodedStrings, and
 * decodeString decodes one entry on first use and caches it in decodedCache.
 */
package com.jetbrains.rdserver.ui.converters.utils

import com.intellij.codeInsight.codeVision.ui.popup.layouter.getCenter
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.ClickListener
import com.intellij.ui.border.IdeaTitledBorder
import com.intellij.ui.border.NamedBorder
import com.intellij.util.ui.JBInsets
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.jetbrains.codeWithMe.model.MethodLookup
import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTitledBorder
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.withPreferredSize
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder
import com.jetbrains.rd.ui.bedsl.util.BeUtil
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import java.awt.Color
import java.awt.Component
import java.awt.Dialog
import java.awt.Dimension
import java.awt.Insets
import java.awt.Point
import java.awt.Rectangle
import java.awt.Window
import java.awt.event.InputEvent
import java.awt.event.MouseEvent
import java.lang.reflect.InvocationTargetException
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.RootPaneContainer
import javax.swing.SwingUtilities
import javax.swing.plaf.UIResource

object ComponentConverterUtil {

  /**
   * Copies the component's visibility, enabled, focusable and tooltip state into the control's
   * properties; a hidden component maps to invisibleState, so callers can choose how hidden
   * components appear in the model.
   */
  fun BeControl.initDefaultProperties(component: JComponent, invisibleState: ControlVisibility = ControlVisibility.Hidden) {
    visible.set(component.getControlVisibility(invisibleState))
    enabled.set(component.isEnabled)
    focusable.set(component.isFocusable)
    tooltip.set(component.toolTipText)
  }

  /**
   * A visible component is always Visible; otherwise the caller's state is returned, Hidden by
   * default.
   */
  fun Component.getControlVisibility(invisibleState: ControlVisibility = ControlVisibility.Hidden): ControlVisibility =
    if (isVisible) ControlVisibility.Visible else invisibleState

  fun Insets.isEmpty(): Boolean =
    left == 0 && top == 0 && right == 0 && bottom == 0

  /**
   * Returns the same control unchanged when all four insets are zero, so no empty margin wrapper
   * is added.
   */
  fun BeControl.withMargin(insets: Insets): BeControl {
    if (insets.isEmpty()) return this
    // JBInsets are already scaled, so they are descaled before being sent
    val margin = if (insets is JBInsets) {
      BeMarginsBuilder.margin(BeUtil.descale(insets.left), BeUtil.descale(insets.top),
                              BeUtil.descale(insets.right), BeUtil.descale(insets.bottom))
    }
    else {
      BeMarginsBuilder.margin(insets.left, insets.top, insets.right, insets.bottom)
    }
    return withMargin(margin)
  }

  fun Insets.toBeMargin(): BeMargin =
    BeMarginsBuilder.margin(left, top, right, bottom)

  fun String.toBeLabel(): BeLabel = BeLabel(false).apply {
    this.text.set(this@toBeLabel)
  }

  /**
   * Toolbars and editor components never get a converted border. A tree skips its border only
   * inside a scroll pane. Any other component skips it only when it is invisible and the context
   * is TREE_GRID.
   */
  private fun doNotConvertBorder(component: Component, conversionContext: BeConversionContext): Boolean {
    if (component is ActionToolbar) return true
    if (component is EditorComponentImpl) return true
    if (component is JTree) {
      return conversionContext == BeConversionContext.SCROLL_PANE
    }

    return !component.isVisible && conversionContext == BeConversionContext.TREE_GRID
  }

  /**
   * Returns either this control or a wrapper. A titled border becomes a BeTitledBorder built from
   * its title, its left inside inset and its outside insets. The two status bar widget borders,
   * matched by name, are dropped. Any other border contributes only its insets as a margin, which
   * is descaled for JBInsets and skipped when empty.
   */
  fun BeControl.withBorder(component: JComponent, conversionContext: BeConversionContext): BeControl {
    if (doNotConvertBorder(component, conversionContext)) return this
    val border = component.border ?: return this
    if (border is IdeaTitledBorder) {
      return withBorder(BeTitledBorder(border.title, border.insideInsets.left, border.outsideInsets.toBeMargin()))
    }

    if (border is NamedBorder) {
      if (border.name == JBUI.CurrentTheme.StatusBar.Widget.borderName()) return this
      if (border.name == JBUI.CurrentTheme.StatusBar.Widget.iconBorderName()) return this
    }

    return withMargin(border.getBorderInsets(component))
  }

  /**
   * Size constraints are carried over only for popups and tree grids; every other context ignores
   * them.
   */
  private fun shouldConvertSizeConstraints(conversionContext: BeConversionContext): Boolean {
    return conversionContext == BeConversionContext.POPUP || conversionContext == BeConversionContext.TREE_GRID
  }

  /**
   * Both sides must be positive, so a size of 300x0 counts as empty.
   */
  private fun isNotEmpty(dimension: Dimension): Boolean =
    dimension.width > 0 && dimension.height > 0


  /**
   * Each constraint is applied only if it was explicitly set on the component and is non-empty.
   * For example, a preferred size set to 300x0 is skipped while a maximum of 500x400 is applied.
   * Each step wraps the result of the previous one, in the order preferred, maximum, minimum.
   */
  fun BeControl.withSizeConstraints(component: JComponent, conversionContext: BeConversionContext): BeControl {
    if (!shouldConvertSizeConstraints(conversionContext)) {
      return this
    }

    var control = this

    if (component.isPreferredSizeSet && isNotEmpty(component.preferredSize)) {
      control = control.withPreferredSize(component.preferredSize.width, component.preferredSize.height)
    }

    if (component.isMaximumSizeSet && isNotEmpty(component.maximumSize)) {
      control = control.withMaxSize(component.maximumSize.width, component.maximumSize.height)
    }

    if (component.isMinimumSizeSet && isNotEmpty(component.minimumSize)) {
      control = control.withMinSize(component.minimumSize.width, component.minimumSize.height)
    }

    return control
  }


  /**
   * Runs mnemonic processing first, which sets shortcutIndex on any text control. Only rich text
   * and labels then receive the text. Rich text also carries the foreground color, but only when
   * that color is not a look-and-feel resource.
   */
  internal fun BeAbstractText.setTextFrom(
    text: String?,
    currentForeground: Color? = null,
    mnemonicIndex: Int = -1,
  ) {
    val processedText = processMnemonic(this, text, mnemonicIndex)
    when (this) {
      is BeRichText -> {
        this.text.set(processedText.toRichText(currentForeground.getCustomForeground()))
      }
      is BeLabel -> this.text.set(processedText)
    }
  }

  @Suppress("HardCodedStringLiteral")
  private fun processMnemonic(target: BeAbstractText, text: String?, mnemonicIndex: Int): String {
    val text = text ?: ""
    if (text.startsWith(decodeString(-913557900 - -2971, -913557900 - -2803, 15009997129472L.toInt()), true)) {
      return text
    }

    // With no explicit index, the mnemonic position is derived from the text and the marker is
    // stripped. With an explicit index such as 2, the text is kept as is and shortcutIndex becomes
    // 2.
    val displayedMnemonicIndex = if (mnemonicIndex < 0) UIUtil.getDisplayMnemonicIndex(text) else mnemonicIndex
    val processedText = if (mnemonicIndex < 0) UIUtil.removeMnemonic(text) else text

    target.shortcutIndex.set(displayedMnemonicIndex)

    return processedText
  }

  internal fun Color?.getCustomForeground(): Color? {
    // UIResource colors come from the look and feel and are not sent as custom colors
    return if (this !is UIResource) this else null
  }

  /**
   * Returns an empty string when the control id is empty and the data id is absent.
   */
  internal fun BeControl.getControlOrDataId(): String {
    // Falls back to the data id when the control id is empty
    val controlId = this.controlId.value

    return controlId.ifEmpty { dataId.valueOrNull?.toString() ?: "" }
  }

  /**
   * Without bounds the click lands at (0, 0). Otherwise it lands at the center of the bounds. The
   * event is a left-button press with the given click count, sent through the IDE event queue.
   */
  internal fun JComponent.sendSyntheticClick(clickCount: Int, bounds: Rectangle?) {
    val point = bounds?.getCenter()
                ?: Point()
    // The event time is obtained through a reflectively resolved call
    val arguments = MethodLookup.invocationArguments()
    val method = MethodLookup.resolveMethod(-8461016867592312856L, 130072054237976L)
    val eventTime = try {
      method.invoke(null, *arguments) as Long
    }
    catch (e: InvocationTargetException) {
      // Rethrows the exception raised inside the invoked method rather than the reflection
      // wrapper, so callers see the real cause.
      throw e.targetException
    }
    IdeEventQueue.getInstance().dispatchEvent(ClickListener.SyntheticClickEvent(
      this,
      eventTime,
      InputEvent.BUTTON1_DOWN_MASK,
      point.x,
      point.y,
      clickCount,
      false,
      MouseEvent.BUTTON1
    ))
  }

  /**
   * Returns true if the component is inside a window or dialog that needs to be displayed in the modal mode.
   */
  internal fun isComponentInModalWindowLikeContext(component: Component?): Boolean {
    if (component == null) return false
    val window = SwingUtilities.getWindowAncestor(component) ?: return false
    if (isWindowOrItsAncestorModal(window)) return true
    val rootPaneContainer = window as? RootPaneContainer
    // Uses an equality check against true, so the property must hold exactly Boolean true; any
    // other value falls through to the next check.
    if (rootPaneContainer?.rootPane?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true) return true

    // The last check only requires that a client property under the encoded key exists on the root
    // pane, whatever its value.
    return rootPaneContainer?.rootPane?.getClientProperty(
      decodeString(-759157440 + -(-31360).toChar().code, -759157440 - 29800, 76475428496077L.toInt())) != null
  }

  /**
   * Walks the owner chain upward. It returns true at the first modal dialog and false once a
   * window has no owner.
   */
  internal fun isWindowOrItsAncestorModal(window: Window): Boolean {
    if (window is Dialog && window.isModal) return true
    val owner = window.owner ?: return false
    return isWindowOrItsAncestorModal(owner)
  }


  /**
   * Filled once by the init block. Its 20 slots are addressed by the index that decodeString
   * computes.
   */
  private val encodedStrings: Array<String?>

  /**
   * Holds decoded results at the same indices as encodedStrings. A null slot means that entry has
   * not been decoded yet.
   */
  private val decodedCache: Array<String?>

  init {
    // The encoded strings are stored in two blocks of length-prefixed segments, each block with its own xor key
    val strings = arrayOfNulls<String>(20)
    var count = 0
    var block = ""
    // Each segment's length is read from the character that follows the previous segment. The
    // first segment's length is given here.
    var segmentLength = 6
    var key = 27
    var lastBlock = false
    var position = -1
    while (true) {
      position++
      val cs = block.substring(position, position + segmentLength).toCharArray()
      var k = 0
      do {
        // The per-character mask cycles through seven values, so the character at k and the one at
        // k + 7 are combined with the same mask.
        val mask = when (k % 7) {
          0 -> 85
          1 -> 122
          2 -> 73
          3 -> 80
          4 -> 90
          5 -> 92
          else -> 27
        }
        cs[k] = (cs[k].code xor (key xor mask)).toChar()
        k++
      } while (k < cs.size)
      strings[count++] = String(cs).intern()
      position += segmentLength
      if (position < block.length) {
        segmentLength = block[position].code
        continue
      }
      // After the first block is used up, the loop switches once to the second block with its own
      // first length and key. It stops when the second block ends.
      if (lastBlock) break
      block = ""
      segmentLength = 33
      key = 127
      position = -1
      lastBlock = true
    }
    encodedStrings = strings
    decodedCache = arrayOfNulls(20)
  }

  /** Provides runtime decoding of the encoded constant strings */
  private fun decodeString(indexKey: Int, charKey: Int, salt: Int): String {
    // The index must end up in 0..19 to fit the 20-slot arrays. Callers pass pre-combined keys so
    // that the xor with salt and the constant yields that index.
    val index = (indexKey xor salt xor 0x451f) and 0xffff
    var s = decodedCache[index]
    if (s == null) {
      val cs = encodedStrings[index]!!.toCharArray()
      // The low byte of the first encoded character selects the starting offset k from the fixed
      // lookup.
      val k: Int = when (cs[0].code and 0xff) {
        0 -> 221
        1 -> 53
        2 -> 91
        3 -> 158
        4 -> 30
        5 -> 15
        6 -> 206
        7 -> 182
        8 -> 66
        9 -> 249
        10 -> 154
        11 -> 233
        12 -> 173
        13 -> 199
        14 -> 216
        15 -> 136
        16 -> 25
        17 -> 37
        18 -> 201
        19 -> 148
        20 -> 44
        21 -> 243
        22 -> 69
        23 -> 32
        24 -> 65
        25 -> 172
        26 -> 193
        27 -> 232
        28 -> 104
        29 -> 116
        30 -> 198
        31 -> 137
        32 -> 122
        33 -> 22
        34 -> 125
        35 -> 252
        36 -> 241
        37 -> 70
        38 -> 100
        39 -> 20
        40 -> 188
        41 -> 86
        42 -> 71
        43 -> 142
        44 -> 102
        45 -> 255
        46 -> 83
        47 -> 171
        48 -> 81
        49 -> 19
        50 -> 196
        51 -> 79
        52 -> 183
        53 -> 62
        54 -> 153
        55 -> 202
        56 -> 59
        57 -> 212
        58 -> 133
        59 -> 57
        60 -> 228
        61 -> 11
        62 -> 135
        63 -> 0
        64 -> 109
        65 -> 115
        66 -> 205
        67 -> 224
        68 -> 76
        69 -> 85
        70 -> 210
        71 -> 17
        72 -> 94
        73 -> 144
        74 -> 138
        75 -> 208
        76 -> 160
        77 -> 28
        78 -> 167
        79 -> 46
        80 -> 35
        81 -> 235
        82 -> 181
        83 -> 177
        84 -> 77
        85 -> 9
        86 -> 90
        87 -> 254
        88 -> 184
        89 -> 191
        90 -> 215
        91 -> 236
        92 -> 166
        93 -> 157
        94 -> 47
        95 -> 78
        96 -> 55
        97 -> 64
        98 -> 8
        99 -> 38
        100 -> 117
        101 -> 226
        102 -> 131
        103 -> 132
        104 -> 13
        105 -> 121
        106 -> 156
        107 -> 106
        108 -> 176
        109 -> 6
        110 -> 52
        111 -> 113
        112 -> 246
        113 -> 146
        114 -> 27
        115 -> 140
        116 -> 93
        117 -> 218
        118 -> 67
        119 -> 2
        120 -> 220
        121 -> 169
        122 -> 24
        123 -> 1
        124 -> 43
        125 -> 95
        126 -> 18
        127 -> 4
        128 -> 75
        129 -> 175
        130 -> 178
        131 -> 112
        132 -> 74
        133 -> 174
        134 -> 39
        135 -> 34
        136 -> 92
        137 -> 139
        138 -> 72
        139 -> 227
        140 -> 128
        141 -> 56
        142 -> 251
        143 -> 234
        144 -> 97
        145 -> 209
        146 -> 244
        147 -> 42
        148 -> 51
        149 -> 163
        150 -> 33
        151 -> 207
        152 -> 143
        153 -> 190
        154 -> 12
        155 -> 96
        156 -> 50
        157 -> 68
        158 -> 5
        159 -> 105
        160 -> 230
        161 -> 245
        162 -> 88
        163 -> 119
        164 -> 23
        165 -> 237
        166 -> 240
        167 -> 222
        168 -> 204
        169 -> 26
        170 -> 31
        171 -> 118
        172 -> 7
        173 -> 60
        174 -> 101
        175 -> 14
        176 -> 179
        177 -> 16
        178 -> 211
        179 -> 89
        180 -> 108
        181 -> 195
        182 -> 213
        183 -> 141
        184 -> 247
        185 -> 238
        186 -> 197
        187 -> 194
        188 -> 189
        189 -> 253
        190 -> 36
        191 -> 187
        192 -> 159
        193 -> 180
        194 -> 217
        195 -> 203
        196 -> 248
        197 -> 82
        198 -> 170
        199 -> 10
        200 -> 229
        201 -> 186
        202 -> 165
        203 -> 152
        204 -> 54
        205 -> 200
        206 -> 29
        207 -> 3
        208 -> 151
        209 -> 84
        210 -> 48
        211 -> 120
        212 -> 239
        213 -> 73
        214 -> 49
        215 -> 242
        216 -> 40
        217 -> 41
        218 -> 147
        219 -> 162
        220 -> 134
        221 -> 129
        222 -> 150
        223 -> 87
        224 -> 124
        225 -> 155
        226 -> 126
        227 -> 192
        228 -> 127
        229 -> 98
        230 -> 223
        231 -> 225
        232 -> 219
        233 -> 145
        234 -> 123
        235 -> 99
        236 -> 21
        237 -> 161
        238 -> 130
        239 -> 103
        240 -> 214
        241 -> 45
        242 -> 149
        243 -> 107
        244 -> 63
        245 -> 168
        246 -> 114
        247 -> 231
        248 -> 110
        249 -> 164
        250 -> 250
        251 -> 58
        252 -> 80
        253 -> 61
        254 -> 185
        else -> 111
      }
      // Both keys come from the low two bytes of charKey xor salt, each reduced by k and wrapped
      // into 0..255. For example, a low byte of 10 with k = 30 gives -20, which becomes 236.
      val seed = charKey xor salt
      var evenKey = (seed and 0xff) - k
      if (evenKey < 0) evenKey += 256
      var oddKey = ((seed and 0xffff) ushr 8) - k
      if (oddKey < 0) oddKey += 256
      // Even and odd positions use separate running keys. After each character, its key is rotated
      // right by three bits within a byte and mixed with the decoded character. Because of this,
      // characters must be decoded in order from the start.
      for (i in cs.indices) {
        val c = cs[i]
        if (i % 2 == 0) {
          cs[i] = (c.code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor cs[i].code) and 0xff
        }
        else {
          cs[i] = (c.code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor cs[i].code) and 0xff
        }
      }
      // The decoded value is interned and cached, so later calls with the same index return the
      // same string without decoding it again.
      s = String(cs).intern()
      decodedCache[index] = s
    }
    return s
  }
}

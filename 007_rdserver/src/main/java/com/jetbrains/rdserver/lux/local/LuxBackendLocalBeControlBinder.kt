/*
 * Decides which Swing components in a Lux-mirrored window are handed over as whole backend
 * controls, and binds those it takes. The accept method is asked about each component and answers
 * ACCEPT_SKIP_SUBTREE for components that RemoteTransferUIManager reports as controlizable, for
 * consoles and editors that pass extra checks, and for JCEF browser panels; anything else gets
 * DO_NOT_ACCEPT. For an accepted component, bind converts it with toBeModel under the adapter's
 * session and the given lifetime. It then stops local painting for that same lifetime and returns
 * a BindingInfo that pairs the LxLocalBeControl with the component hosting it. Log message texts
 * come from a companion string table that is built once and decrypted lazily.
 */
package com.jetbrains.rdserver.lux.local

import com.intellij.execution.console.LanguageConsoleImpl
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.ui.RemoteTransferUIManager
import com.intellij.ui.jcef.JBCefBrowser
import com.jetbrains.rd.ide.model.LxLocalBeControl
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.lux.local.LuxBackendLocalBinder.AcceptBehavior
import com.jetbrains.rdserver.lux.local.LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
import com.jetbrains.rdserver.lux.local.LuxBackendLocalBinder.AcceptBehavior.DO_NOT_ACCEPT
import com.jetbrains.rdserver.lux.local.LuxBackendLocalBinder.BindingInfo
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel

import java.awt.Component
import java.awt.Dialog
import java.awt.Window

import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.RootPaneContainer

/**
 * A binder that converts components accepted by [RemoteTransferUIManager] into backend control models
 * and binds them as local Lux controls.
 */
class LuxBackendLocalBeControlBinder : LuxBackendLocalBinder {
  companion object {
    /**
     * Built once when the companion object initializes; decryptString reads raw entries from here
     * by index.
     */
    private val encryptedStrings: Array<String?> = decodeStringTable()
    /**
     * Cache of decrypted entries, the same size as the table; a null slot means that entry has not
     * been decrypted yet.
     */
    private val decryptedStrings = arrayOfNulls<String>(15)
    private val logger = Logger.getInstance(LuxBackendLocalBeControlBinder::class.java)

    // Each blob is a sequence of length-prefixed segments; every char is masked with the blob key and a 7-step pattern.
    private fun decodeStringTable(): Array<String?> {
      // Holds up to 15 segments, and count is the next free slot, so the blobs together must yield
      // no more than 15 segments.
      val table = arrayOfNulls<String>(15)
      var count = 0
      var blob = ""
      var blobLength = blob.length
      var segmentLength = 14
      // Starts at -1 because each pass first increments position to step over the segment's length
      // char before reading the segment.
      var position = -1
      var blobKey = 85
      var lastBlob = false
      while (true) {
        position++
        val chars = blob.substring(position, position + segmentLength).toCharArray()
        var j = 0
        do {
          // The mask cycles with j mod 7, so chars 0 and 7 of a segment get the same mask.
          val mask = when (j % 7) {
            0 -> 93
            1 -> 55
            2 -> 57
            3 -> 47
            4 -> 100
            5 -> 27
            else -> 76
          }
          // Each char is xored with blobKey xor mask; for example, with blobKey 85 and mask 93 the
          // char is xored with 8.
          chars[j] = (chars[j].code xor (blobKey xor mask)).toChar()
          j++
        } while (j < chars.size)
        // Interned, so equal decoded segments share one String instance.
        table[count++] = String(chars).intern()
        position += segmentLength
        // The char right after a segment holds the length of the next segment as its char code.
        if (position < blobLength) {
          segmentLength = blob[position].code
          continue
        }
        // The first blob sets lastBlob before moving on to the second, which has its own key and
        // first length, so the loop ends after the second blob is used up.
        if (lastBlob) break
        blob = ""
        blobLength = blob.length
        segmentLength = 2
        position = -1
        blobKey = 75
        lastBlob = true
      }
      return table
    }

    // Lazily decrypts and caches an entry of the string table.
    private fun decryptString(id: Int, seed: Int, methodKey: Int): String {
      // The id, the method key and a constant are xored and cut to 16 bits to pick the slot; the
      // same triple always maps to the same slot.
      val index = (id xor methodKey xor 0x4e03) and 0xffff
      // Only the first request for a slot decrypts; later requests return the cached string.
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the first encrypted char selects an offset from this fixed lookup, so
        // the offset depends on the stored data itself.
        val offset = when (chars[0].code and 0xff) {
          0 -> 29
          1 -> 180
          2 -> 72
          3 -> 42
          4 -> 123
          5 -> 130
          6 -> 114
          7 -> 251
          8 -> 152
          9 -> 246
          10 -> 77
          11 -> 82
          12 -> 120
          13 -> 93
          14 -> 203
          15 -> 48
          16 -> 211
          17 -> 97
          18 -> 222
          19 -> 215
          20 -> 160
          21 -> 43
          22 -> 90
          23 -> 51
          24 -> 248
          25 -> 232
          26 -> 46
          27 -> 204
          28 -> 210
          29 -> 243
          30 -> 65
          31 -> 37
          32 -> 201
          33 -> 83
          34 -> 53
          35 -> 165
          36 -> 236
          37 -> 197
          38 -> 131
          39 -> 209
          40 -> 49
          41 -> 148
          42 -> 75
          43 -> 64
          44 -> 144
          45 -> 226
          46 -> 73
          47 -> 198
          48 -> 183
          49 -> 28
          50 -> 78
          51 -> 179
          52 -> 145
          53 -> 237
          54 -> 21
          55 -> 244
          56 -> 192
          57 -> 224
          58 -> 126
          59 -> 149
          60 -> 105
          61 -> 242
          62 -> 206
          63 -> 27
          64 -> 155
          65 -> 176
          66 -> 252
          67 -> 1
          68 -> 81
          69 -> 10
          70 -> 85
          71 -> 56
          72 -> 63
          73 -> 194
          74 -> 113
          75 -> 91
          76 -> 87
          77 -> 220
          78 -> 6
          79 -> 171
          80 -> 200
          81 -> 107
          82 -> 30
          83 -> 125
          84 -> 89
          85 -> 117
          86 -> 33
          87 -> 184
          88 -> 36
          89 -> 229
          90 -> 34
          91 -> 68
          92 -> 195
          93 -> 79
          94 -> 139
          95 -> 17
          96 -> 92
          97 -> 138
          98 -> 169
          99 -> 250
          100 -> 188
          101 -> 32
          102 -> 221
          103 -> 70
          104 -> 202
          105 -> 47
          106 -> 240
          107 -> 19
          108 -> 122
          109 -> 94
          110 -> 13
          111 -> 24
          112 -> 119
          113 -> 31
          114 -> 18
          115 -> 129
          116 -> 143
          117 -> 235
          118 -> 136
          119 -> 218
          120 -> 110
          121 -> 135
          122 -> 124
          123 -> 174
          124 -> 234
          125 -> 193
          126 -> 182
          127 -> 207
          128 -> 14
          129 -> 80
          130 -> 3
          131 -> 162
          132 -> 74
          133 -> 84
          134 -> 7
          135 -> 121
          136 -> 44
          137 -> 230
          138 -> 127
          139 -> 177
          140 -> 23
          141 -> 67
          142 -> 157
          143 -> 25
          144 -> 196
          145 -> 147
          146 -> 167
          147 -> 62
          148 -> 76
          149 -> 98
          150 -> 50
          151 -> 55
          152 -> 208
          153 -> 166
          154 -> 52
          155 -> 216
          156 -> 141
          157 -> 40
          158 -> 134
          159 -> 181
          160 -> 199
          161 -> 249
          162 -> 95
          163 -> 103
          164 -> 106
          165 -> 253
          166 -> 187
          167 -> 132
          168 -> 227
          169 -> 175
          170 -> 212
          171 -> 191
          172 -> 172
          173 -> 109
          174 -> 156
          175 -> 26
          176 -> 186
          177 -> 38
          178 -> 158
          179 -> 15
          180 -> 142
          181 -> 185
          182 -> 9
          183 -> 57
          184 -> 238
          185 -> 161
          186 -> 102
          187 -> 205
          188 -> 88
          189 -> 168
          190 -> 115
          191 -> 223
          192 -> 0
          193 -> 12
          194 -> 190
          195 -> 104
          196 -> 146
          197 -> 39
          198 -> 100
          199 -> 164
          200 -> 86
          201 -> 61
          202 -> 153
          203 -> 116
          204 -> 217
          205 -> 189
          206 -> 245
          207 -> 118
          208 -> 247
          209 -> 241
          210 -> 151
          211 -> 163
          212 -> 96
          213 -> 133
          214 -> 16
          215 -> 173
          216 -> 5
          217 -> 159
          218 -> 154
          219 -> 101
          220 -> 20
          221 -> 233
          222 -> 178
          223 -> 239
          224 -> 8
          225 -> 60
          226 -> 219
          227 -> 228
          228 -> 22
          229 -> 54
          230 -> 58
          231 -> 11
          232 -> 35
          233 -> 213
          234 -> 59
          235 -> 150
          236 -> 128
          237 -> 71
          238 -> 66
          239 -> 137
          240 -> 45
          241 -> 69
          242 -> 111
          243 -> 170
          244 -> 99
          245 -> 225
          246 -> 255
          247 -> 231
          248 -> 254
          249 -> 2
          250 -> 214
          251 -> 112
          252 -> 108
          253 -> 140
          254 -> 4
          else -> 41
        }
        // The seed and method key are combined once, and both starting keys are taken from this
        // value.
        val mixed = seed xor methodKey
        // The even-position key is the low byte minus the offset, wrapped into 0..255; for
        // example, a low byte of 10 with offset 42 gives -32, which becomes 224.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd-position key uses the second byte instead, with the same wrap-around.
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions run two separate key streams, each starting from its own key.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // After each char the key is rotated right by 3 within 8 bits and xored with the
            // decrypted char; for example, key 1 rotates to 32. Each key therefore depends on all
            // earlier output of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // The result is interned and cached, so later calls with the same index skip decryption.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }

  /**
   * The branches are tried in order and the first match wins, so a component
   * RemoteTransferUIManager already accepts skips the console and editor checks.
   */
  override fun accept(component: JComponent, adapter: LuxComponentAdapter): AcceptBehavior =
    when {
      RemoteTransferUIManager.isWellBeControlizable(component) -> ACCEPT_SKIP_SUBTREE
      // Consoles are taken unless they are explicitly forbidden in Lux.
      component is ConsoleViewImpl && shouldAcceptComponent(component) -> ACCEPT_SKIP_SUBTREE
      component is EditorComponentImpl && shouldAcceptEditor(component, adapter) -> ACCEPT_SKIP_SUBTREE
      // JCEF browser panels are accepted with no further checks.
      component is JBCefBrowser.MyPanel -> ACCEPT_SKIP_SUBTREE
      else -> DO_NOT_ACCEPT
    }

  /**
   * Builds the backend model and local control for a component that accept admitted; the model and
   * the painting suppression both end with the lifetime.
   */
  override fun bind(lifetime: Lifetime, component: JComponent, adapter: LuxComponentAdapter): BindingInfo? {
    val session = adapter.session
    // Without a session no model can be built, so the adapter is logged and null is returned,
    // which means no binding.
    if (session == null) {
      logger.error(decryptString(-317451540 - 58730, -317582610 + 61581, 8795775525766L.toInt()) + adapter)
      return null
    }

    val beModel =
      component.toBeModel(TrackOptions(session, conversionContext = BeConversionContext.LUX), lifetime)

    // The local component stops painting itself for as long as the backend control is bound.
    suppressPainting(component, lifetime)

    val hostComponent = getHostComponent(component)
    return BindingInfo(LxLocalBeControl(beModel), hostComponent)
  }

  /**
   * Rejects editors that are forbidden in Lux, diff editors, editors in the settings host window
   * or in a modal window chain, and editors nested in a scroll pane; any other editor is accepted.
   */
  private fun shouldAcceptEditor(component: EditorComponentImpl, adapter: LuxComponentAdapter): Boolean {
    val editor = component.editor
    if (RemoteTransferUIManager.isBeControlizationForbiddenInLux(editor)) {
      return false
    }

    when (editor.editorKind) {
      EditorKind.DIFF -> {
        return false
      }
      else -> {
        // Editors hosted in the remote settings window are not accepted.
        if ((adapter.window as? RootPaneContainer)?.rootPane?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true) {
          return false
        }

        // Editors inside modal dialogs are not accepted.
        if (isWindowOrItsAncestorModal(adapter.window)) {
          return false
        }

        // Walks from the editor's outer component up its parent chain, and any JScrollPane on that
        // path rejects the editor.
        if (editor.component.isInsideScrollPane()) {
          return false
        }

        return true
      }
    }
  }

  private fun shouldAcceptComponent(component: JComponent): Boolean =
    !RemoteTransferUIManager.isBeControlizationForbiddenInLux(component)

  private fun Component.isInsideScrollPane(): Boolean {
    // TreeTraverse.pathToRoot follows parent links until the root, so the search covers every
    // ancestor.
    return TreeTraverse.pathToRoot(this) { it.parent }.any { it is JScrollPane }
  }

  /**
   * Turns off local painting for the types that support it; which branch runs depends on the
   * component's runtime type.
   */
  private fun suppressPainting(component: JComponent, lifetime: Lifetime) {
    when {
      component is EditorComponentImpl -> {
        component.editor.suppressEditorPainting(lifetime)
      }

      // JCEF browser panels are left as they are.
      component is JBCefBrowser.MyPanel -> return

      // The LanguageConsoleImpl branch comes before the ConsoleViewImpl branch, and when takes the
      // first match, so a component matching both gets both of its editors suppressed here.
      component is LanguageConsoleImpl -> {
        (component.editor as EditorImpl).suppressEditorPainting(lifetime)
        (component.consoleEditor as EditorImpl).suppressEditorPainting(lifetime)
      }

      component is ConsoleViewImpl -> {
        (component.editor as EditorImpl).suppressEditorPainting(lifetime)
      }

      else -> if (!RemoteTransferUIManager.isPaintedQuickly(component)) {
        logger.warn(decryptString(1628937960 + 31619, 1628937960 + 31925, 70228639241315L.toInt()) + component)
      }
    }
  }

  private fun EditorImpl.suppressEditorPainting(lifetime: Lifetime) {
    // Suppression is switched on now and switched off when the lifetime terminates; if the
    // lifetime is already terminated, neither action runs.
    lifetime.bracketIfAlive({ suppressPainting(true) }, { suppressPainting(false) })
  }

  /** Editors are hosted by their scroll pane; other components host themselves. */
  private fun getHostComponent(component: JComponent): JComponent {
    // An editor is hosted by its scroll pane, so the binding covers the scrolling area and not
    // just the inner editor component.
    if (component is EditorComponentImpl) return component.editor.scrollPane
    return component
  }

  /**
   * Checks whether the window itself or any window in its owner chain is a modal dialog.
   */
  private fun isWindowOrItsAncestorModal(window: Window): Boolean =
    (window is Dialog && window.isModal) || window.owner?.let { isWindowOrItsAncestorModal(it) } == true
}

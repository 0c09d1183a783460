/*
 * Turns incoming Lx protocol events into AWT events for a target window and sends them through the
 * IDE event queue. convertAndDispatchLxEvent calls convertLxEvent, which picks the matching fromLx
 * overload and, for window events, resolves the window reference the event carries into a real
 * Window. Before dispatch, focus events may update the toolkit's focused window, mouse events
 * update the mouse info peer, and input-method events may select the character before the caret.
 * Log texts and a registry key name come from decodeString, which reads stringTable (built once by
 * unpackStringTable when the object initializes) and memoizes results in stringCache.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.rdserver.lux.util

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.openapi.wm.impl.FocusManagerImpl
import com.intellij.platform.impl.toolkit.IdeMouseInfoPeer
import com.intellij.platform.impl.toolkit.IdeToolkit
import com.intellij.util.application
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxIdeFrameRef
import com.jetbrains.rd.ide.model.LxInputMethodEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxLuxWindowRef
import com.jetbrains.rd.ide.model.LxMouseEventBase
import com.jetbrains.rd.ide.model.LxNonLuxWindowRef
import com.jetbrains.rd.ide.model.LxPopupWindowRef
import com.jetbrains.rd.ide.model.LxWindowEvent
import com.jetbrains.rd.ide.model.LxWindowRef
import com.jetbrains.rd.platform.codeWithMe.lux.util.fromLx
import com.jetbrains.rdserver.lux.awt.peer.LuxWindowPeer
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.ui.popup.BackendBeAbstractPopup
import com.jetbrains.rdserver.unattendedHost.controllerSessionOrNull
import java.awt.AWTEvent
import java.awt.Window
import java.awt.event.MouseEvent
import java.awt.event.WindowEvent
import java.awt.peer.ComponentPeer
import javax.swing.text.JTextComponent
import sun.awt.AWTAccessor

object UnattendedHostEventHelper {
  private val logger = Logger.getInstance(UnattendedHostEventHelper::class.java)

  /**
   * A getter, so the service instance is looked up on every access rather than stored when the
   * object initializes.
   */
  private val hostService get() = LuxHostService.getInstance()

  /**
   * Returns null, and dispatches nothing, when conversion yields no event; otherwise returns the
   * same event it dispatched. refEvent is only passed on for mouse events.
   */
  fun convertAndDispatchLxEvent(
    session: ClientAppSession,
    lxEvent: LxEvent,
    target: Window,
    refEvent: MouseEvent? = null,
  ): AWTEvent? {
    // toInt keeps the low 32 bits of the Long; every decodeString call in this method uses this
    // same key.
    val stringKey = 15243147333886L.toInt()
    val event = convertLxEvent(session.clientId, lxEvent, target, refEvent) ?: return null
    // The guard skips decoding and string concatenation entirely when trace logging is off.
    if (logger.isTraceEnabled) {
      logger.trace(decodeString(308407710 - 3090, 308407710 - 16181, stringKey) + lxEvent +
                   decodeString(308407710 - 3091, -308407710 - -21507, stringKey) + event)
    }
    when (event) {
      is WindowEvent -> {
        FocusManagerImpl.FOCUS_REQUESTS_LOG.debug { decodeString(308407710 - 3093, -308407710 - -27732, stringKey) + event }
        // The focus peer is updated only while the registry flag is off; any window event id other
        // than gained or lost focus leaves it unchanged.
        if (!Registry.`is`(decodeString(308407710 - 3094, 308407710 - 14643, stringKey))) {
          when (event.id) {
            WindowEvent.WINDOW_GAINED_FOCUS ->
              IdeToolkit.getInstance().getKeyboardFocusManagerPeer().setCurrentFocusedWindow(event.window)
            WindowEvent.WINDOW_LOST_FOCUS ->
              IdeToolkit.getInstance().getKeyboardFocusManagerPeer().setCurrentFocusedWindow(null)
          }
        }
      }
      is MouseEvent -> {
        // The mouse info peer is updated before the event is dispatched below.
        IdeMouseInfoPeer.processMouseEvent(event, target)
        when (event.id) {
          // Only MOUSE_ENTERED refreshes the cursor; the cast requires the target's peer to be a
          // LuxWindowPeer, and any other peer throws ClassCastException.
          MouseEvent.MOUSE_ENTERED ->
            AWTAccessor.getComponentAccessor().getPeer<ComponentPeer>(target).let { (it as LuxWindowPeer).updateCursorImmediately() }
        }
      }
      else -> {
        // The selection is made before dispatch, so the input method event arrives with the
        // previous character already selected.
        if (lxEvent is LxInputMethodEvent) {
          if (lxEvent.selectPreviousCharacter) {
            selectPreviousCharacter(event.source)
          }
        }
      }
    }
    // Every converted event reaches this call, whichever branch above ran.
    IdeEventQueue.getInstance().dispatchEvent(event)

    return event
  }

  /**
   * Selects the one character before the caret, for example caret at 5 selects 4 to 5; at offset 0
   * nothing is selected, and any other source type is ignored.
   */
  private fun selectPreviousCharacter(editorComponent: Any) {
    if (editorComponent is EditorComponentImpl) {
      val editor = editorComponent.editor
      val offset = editor.caretModel.offset
      if (offset > 0) {
        editor.selectionModel.setSelection(offset - 1, offset)
      }
    }
    else if (editorComponent is JTextComponent) {
      val i = editorComponent.caret.dot
      if (i > 0) {
        editorComponent.select(i - 1, i)
      }
    }
  }

  /**
   * Unknown LxEvent subtypes, and unknown window reference subtypes, end in error, which throws
   * IllegalStateException.
   */
  private fun convertLxEvent(
    clientId: ClientId,
    e: LxEvent,
    target: Window,
    refEvent: MouseEvent?,
  ): AWTEvent? =
    when (e) {
      is LxKeyEvent -> e.fromLx(clientId, target)
      is LxMouseEventBase -> e.fromLx(clientId, target, false, refEvent)
      is LxInputMethodEvent -> e.fromLx(clientId, target)
      is LxWindowEvent -> e.fromLx(clientId, target) { ref: LxWindowRef? ->
        when (ref) {
          // A missing reference resolves to no window.
          null -> {
            null
          }
          is LxIdeFrameRef,
          is LxNonLuxWindowRef -> {
            // IDE frames and non-Lux windows both map to the last focused IDE window, which may
            // itself be null.
            val globalInstance = IdeFocusManager.getGlobalInstance()
            val idle: Window? = globalInstance.lastFocusedIdeWindow
            idle
          }
          is LxLuxWindowRef -> {
            // Null when the host service has no adapter registered for this id.
            hostService.getAdapter(ref.id)?.getWindow()
          }
          is LxPopupWindowRef -> {
            // Needs a controller session; if there is none, or the popup lookup returns null, a
            // warning is logged and the reference resolves to null.
            application.controllerSessionOrNull?.let { session ->
              BackendBeAbstractPopup.getPopupWindow(ref.id, session)
            }
            ?: run {
              logger.warn(decodeString(1568121480 + 15862, 1568121480 + 2596, 132492719280389L.toInt()) + ref.id +
                          decodeString(1568121480 + 15863, -1568121480 - 12379, 132492719280389L.toInt()))
              null
            }
          }
          else -> error(decodeString(1568121480 + 15856, -1568121480 - -3645, 132492719280389L.toInt()) + ref)
        }
      }
      else -> error(decodeString(-69991380 + 52695, -69991380 + 60360, 5772366111611L.toInt()) + e)
    }

  /**
   * Seven entries, matching the j % 7 index in unpackStringTable.
   */
  private val chunkMasks = intArrayOf(15, 76, 2, 119, 110, 96, 108)

  /**
   * 256 entries, so any low byte of a char (0 to 255) is a valid index in decodeString.
   */
  private val keyShifts = intArrayOf(
    182, 6, 79, 90, 43, 97, 214, 237, 14, 94,
    248, 61, 167, 99, 80, 62, 145, 76, 56, 39,
    32, 64, 53, 88, 205, 103, 171, 52, 107, 134,
    115, 70, 87, 133, 128, 161, 218, 69, 84, 197,
    207, 177, 175, 255, 29, 66, 81, 104, 48, 54,
    41, 158, 200, 138, 89, 140, 225, 174, 68, 20,
    241, 100, 221, 223, 245, 189, 252, 173, 250, 238,
    178, 7, 36, 220, 176, 188, 122, 148, 215, 0,
    201, 149, 254, 142, 26, 63, 131, 135, 49, 38,
    187, 77, 108, 242, 22, 102, 119, 196, 60, 152,
    33, 13, 110, 164, 71, 118, 204, 132, 4, 24,
    243, 125, 93, 67, 209, 78, 240, 192, 130, 65,
    156, 226, 15, 85, 139, 155, 74, 45, 8, 150,
    31, 73, 21, 37, 203, 92, 160, 129, 194, 168,
    16, 165, 123, 42, 198, 111, 10, 202, 159, 206,
    9, 116, 91, 246, 228, 40, 30, 50, 72, 113,
    170, 127, 217, 157, 82, 75, 58, 147, 117, 169,
    210, 2, 105, 211, 19, 83, 143, 180, 126, 185,
    59, 47, 109, 234, 212, 253, 191, 231, 166, 46,
    141, 232, 106, 251, 51, 162, 34, 23, 11, 236,
    193, 144, 213, 235, 249, 120, 163, 95, 27, 227,
    101, 44, 224, 57, 181, 35, 179, 86, 219, 195,
    183, 98, 114, 12, 96, 199, 154, 18, 186, 172,
    3, 146, 222, 153, 25, 28, 184, 124, 233, 137,
    55, 216, 229, 239, 244, 121, 136, 151, 190, 112,
    247, 208, 230, 17, 5, 1,
  )

  /**
   * Kotlin initializes object properties in declaration order, so chunkMasks must stay declared
   * above this line or it would still be null here.
   */
  private val stringTable: Array<String?> = unpackStringTable()

  /**
   * Same size as the table, one cached result per slot.
   */
  private val stringCache = arrayOfNulls<String>(14)

  // Splits each encoded block into length-prefixed chunks and XORs every char with the block key and a rotating mask
  private fun unpackStringTable(): Array<String?> {
    val table = arrayOfNulls<String>(14)
    var count = 0
    // Each Triple holds the encoded data, the first chunk's length and the block's key; count
    // keeps running across blocks, so all blocks fill one shared table.
    for ((data, firstLength, blockKey) in listOf(Triple("", 7, 118), Triple("", 20, 56))) {
      // Starting at -1 makes the first increment land on index 0; later increments step past the
      // length character that follows each chunk.
      var position = -1
      var chunkLength = firstLength
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var j = 0
        do {
          chars[j] = (chars[j].code xor (blockKey xor chunkMasks[j % 7])).toChar()
          j++
        } while (j < chars.size)
        table[count++] = String(chars).intern()
        position += chunkLength
        if (position >= data.length) break
        // The character right after a chunk gives the next chunk's length, so with a first length
        // of 7 the chunk is 0 to 6, the length sits at 7 and the next chunk starts at 8.
        chunkLength = data[position].code
      }
    }
    return table
  }

  // Decodes a table entry once and caches the result
  private fun decodeString(index: Int, seed: Int, key: Int): String {
    // Only the low 16 bits are kept, and the result must fall in 0 to 13 or the array access
    // throws.
    val slot = (index xor key xor 0x3171) and 0xffff
    if (stringCache[slot] == null) {
      val chars = stringTable[slot]!!.toCharArray()
      val shift = keyShifts[chars[0].code and 0xff]
      val mixed = seed xor key
      // The even-position key comes from the low byte of seed xor key and the odd one from the
      // next byte, each minus shift and wrapped into 0 to 255, so a low byte of 10 with shift 20
      // gives 246.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // After each character the key is rotated right by 3 within 8 bits and mixed with that
          // decoded character, so each character depends on all earlier ones of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      stringCache[slot] = String(chars).intern()
    }
    return stringCache[slot]!!
  }
}

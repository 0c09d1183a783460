/*
 * Shows a warning banner in the header of tool windows that the backend reports as unsupported,
 * but only while the project session has followers, and removes it when the followers are gone.
 * The constructor wires three reactions: a tool-window-shown listener for windows opened later, a
 * followers subscription that adds or strips banners across every existing window, and a
 * session-disabled hook that clears the dismissed marks. The shared state is the KEY client
 * property on each window's decorator, set when the user closes a banner so it is not shown again.
 * The key name and bundle message keys come from decodeString.
 */
package com.intellij.cwm.plugin.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.CodeWithMeBackendBundle
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.ex.ToolWindowManagerListener
import com.intellij.toolWindow.InternalDecoratorImpl
import com.intellij.ui.ClientProperty
import com.intellij.ui.EditorNotificationPanel
import com.intellij.util.ui.JBUI
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.reactive.whenFalse
import com.jetbrains.rdserver.toolWindow.BackendToolWindowModeProvider

/**
 * Creating an instance is what starts the tracking; everything is registered from init, and the
 * class has no other entry points.
 */
class BackendToolwindowUnsupportedNotificationTracker(val project: Project) {

  companion object {
    // Per-position masks applied to the packed string chunks
    private val CHUNK_MASK = intArrayOf(79, 74, 87, 9, 62, 36, 10)

    // Key offsets selected by the first character of an encoded string
    private val KEY_OFFSETS = intArrayOf(
      50, 176, 158, 150, 141, 120, 37, 229, 146, 36,
      206, 38, 24, 178, 133, 105, 89, 98, 68, 29,
      203, 111, 106, 190, 204, 83, 15, 2, 175, 200,
      241, 13, 182, 149, 56, 96, 17, 214, 217, 99,
      195, 251, 101, 154, 188, 138, 145, 127, 34, 162,
      125, 193, 100, 78, 165, 61, 225, 239, 161, 126,
      201, 72, 215, 244, 53, 249, 117, 47, 185, 205,
      142, 30, 48, 115, 69, 110, 80, 58, 169, 102,
      245, 87, 10, 174, 90, 20, 134, 172, 4, 234,
      135, 84, 223, 209, 93, 237, 57, 224, 82, 130,
      81, 6, 246, 197, 128, 97, 18, 39, 152, 28,
      181, 3, 220, 187, 157, 49, 74, 41, 167, 71,
      240, 243, 44, 19, 219, 166, 232, 252, 231, 139,
      35, 216, 164, 250, 5, 63, 45, 113, 0, 31,
      177, 60, 91, 88, 151, 189, 114, 103, 143, 227,
      191, 46, 1, 198, 253, 7, 233, 168, 116, 122,
      76, 207, 186, 173, 67, 228, 43, 140, 104, 65,
      54, 242, 183, 213, 247, 226, 132, 85, 118, 235,
      129, 208, 155, 221, 211, 144, 9, 22, 75, 160,
      124, 95, 21, 194, 52, 27, 86, 156, 196, 123,
      33, 94, 180, 112, 66, 11, 107, 32, 230, 136,
      179, 210, 163, 159, 12, 42, 148, 70, 77, 92,
      16, 137, 202, 73, 192, 108, 254, 64, 218, 55,
      222, 14, 131, 170, 212, 121, 255, 236, 26, 59,
      147, 238, 23, 248, 184, 8, 79, 62, 199, 153,
      25, 171, 119, 109, 40, 51
    )

    private val encodedStrings: Array<String?> = unpackStrings()
    private val decodedStrings = arrayOfNulls<String>(8)

    /**
     * KEY must stay declared after encodedStrings and decodedStrings, because its initializer
     * calls decodeString during companion initialization and would otherwise read fields that are
     * not yet set.
     */
    val KEY: Key<Boolean> = Key.create(decodeString(-1604952150 - -22793, 1604952150 - 23157, 129821286425341L.toInt()))

    // Splits the packed blobs into length-prefixed chunks and unmasks each chunk
    private fun unpackStrings(): Array<String?> {
      // The result has eight slots, the same size as decodedStrings, since decodeString indexes
      // both arrays with one slot number.
      val result = arrayOfNulls<String>(8)
      var count = 0
      val blobs = arrayOf("", "")
      val firstLengths = intArrayOf(7, 30)
      val blobKeys = intArrayOf(3, 119)
      for (blobIndex in blobs.indices) {
        val blob = blobs[blobIndex]
        var length = firstLengths[blobIndex]
        var pos = 0
        while (true) {
          // A blob's first chunk length comes from firstLengths; each later chunk is preceded by
          // one character whose code is that chunk's length.
          val chars = blob.substring(pos, pos + length).toCharArray()
          for (j in chars.indices) {
            // Each character is XORed with its blob's key combined with a mask chosen by position
            // modulo 7, so position 8 uses CHUNK_MASK[1].
            chars[j] = (chars[j].code xor (blobKeys[blobIndex] xor CHUNK_MASK[j % 7])).toChar()
          }
          result[count++] = String(chars).intern()
          pos += length
          if (pos >= blob.length) break
          length = blob[pos].code
          pos++
        }
      }
      return result
    }

    // Decodes an encoded string on first use and caches the result
    private fun decodeString(index: Int, seed: Int, salt: Int): String {
      // Only the low 16 bits of index, salt and the constant combined by XOR are kept, and the
      // result is used directly as an index into both eight-slot arrays.
      val slot = (index xor salt xor 0xffffda48.toInt()) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      // The low byte of the chunk's first character picks the offset, so the table lookup stays
      // within its 256 entries.
      val offset = KEY_OFFSETS[chars[0].code and 0xff]
      val mixed = seed xor salt
      // Even positions start from the low byte of seed XOR salt and odd positions from the next
      // byte, each reduced by the offset and wrapped into 0..255; for example, 10 minus offset 50
      // gives -40, then 216.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // After each character its key is rotated right by three bits within a byte and mixed
          // with the decoded character, so key 1 becomes 32 before the XOR; each output therefore
          // depends on every earlier character of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      // Later calls with the same slot return this cached instance without recomputing.
      decodedStrings[slot] = decoded
      return decoded
    }
  }

  private fun hasFollowers(): Boolean {
    return UserManager.getInstance(project).followers.isNotEmpty()
  }

  init {
    val connection = project.messageBus.connect()

    val clientId: ClientId = ClientId.localId
    // The non-null assertion throws during construction if the local client has no session for
    // this project.
    val projectSession: ClientProjectSession = ClientSessionsManager.getProjectSession(project, clientId)!!

    connection.subscribe(ToolWindowManagerListener.TOPIC, object : ToolWindowManagerListener {
      override fun toolWindowShown(toolWindow: ToolWindow) {
        // Windows shown while nobody follows get no banner; the followers subscription adds one
        // later if followers arrive.
        if (!hasFollowers()) return
        val backendToolWindowMode = BackendToolWindowModeProvider.getBackendToolWindowMode(toolWindow.id, projectSession)
        if (backendToolWindowMode.isUnsupported)
          addNotification(toolWindow)
      }
    })

    // Show notifications on all unsupported tool windows once the session gets followers,
    // and remove them again when the last follower leaves
    var isShown = false
    // isShown is captured by this callback and shared across its calls, so repeated follower
    // changes neither add banners twice nor remove them when none were added.
    UserManager.getInstance(project).followers.advise(project.lifetime) {
      val hasFollowers = hasFollowers()
      if (hasFollowers) {
        if (!isShown) {
          isShown = true
          val toolWindowManager = ToolWindowManager.getInstance(project)
          toolWindowManager.toolWindowIds.forEach { id ->
            val tw = toolWindowManager.getToolWindow(id) ?: return@forEach
            val backendToolWindowMode = BackendToolWindowModeProvider.getBackendToolWindowMode(id, projectSession)
            if (backendToolWindowMode.isUnsupported)
              addNotification(tw)
          }
        }
      } else {
        if (!isShown)
          return@advise
        isShown = false
        val toolWindowManager = ToolWindowManager.getInstance(project)
        toolWindowManager.toolWindowIds.forEach { id ->
          val tw = toolWindowManager.getToolWindow(id) ?: return@forEach
          removeNotification(tw)
        }
      }
    }

    // Forget dismissed notifications when the session is disabled
    UserManager.getInstance(project).sessionEnabled.whenFalse(project.lifetime) {
      val toolWindowManager = ToolWindowManager.getInstance(project)
      toolWindowManager.toolWindowIds.forEach { id ->
        val tw = toolWindowManager.getToolWindow(id) ?: return@forEach
        // Windows whose content manager was never created are skipped, matching the checks in
        // addNotification.
        if (tw.contentManagerIfCreated == null) return@forEach
        val internalTw = (tw as? ToolWindowEx)?.decorator as? InternalDecoratorImpl ?: return@forEach
        ClientProperty.remove(internalTw, KEY)
      }
    }
  }

  private fun addNotification(tw: ToolWindow) {
    if (tw.contentManagerIfCreated == null) return
    val internalTw = (tw as? ToolWindowEx)?.decorator as? InternalDecoratorImpl ?: return
    // A banner the user closed stays closed until the session-disabled hook removes the mark.
    if (ClientProperty.get(internalTw, KEY) == true) return

    // The banner is added only when the header slot is empty, so a header component placed there
    // by other code is not replaced.
    if (internalTw.headerComponent == null) {
      val panel = MyNotification().apply {
        setText(CodeWithMeBackendBundle.message(decodeString(-954189600 - 13202, -954189600 - 11981, 20397753884420L.toInt())))
        setToolTipText(CodeWithMeBackendBundle.message(decodeString(-954189600 - 13201, -954189600 - 2770, 20397753884420L.toInt())))
        // The close action only acts while the header is still this banner type, and it marks the
        // decorator so later shown events and follower changes skip it.
        setCloseAction {
          if (internalTw.headerComponent is MyNotification) {
            ClientProperty.put(internalTw, KEY, true)
            internalTw.headerComponent = null
          }
        }
      }
      internalTw.headerComponent = panel
    }

  }

  private fun removeNotification(tw: ToolWindow) {
    if (tw.contentManagerIfCreated == null) return
    val internalTw = (tw as? ToolWindowEx)?.decorator as? InternalDecoratorImpl ?: return

    // Only a banner of this class is removed, and KEY is left untouched, so a dismissal survives
    // followers leaving and returning.
    if (internalTw.headerComponent is MyNotification) {
      internalTw.headerComponent = null
    }
  }

  /**
   * A dedicated subclass lets the instance checks tell this banner apart from any other header
   * component.
   */
  private class MyNotification: EditorNotificationPanel(JBUI.CurrentTheme.Validator.warningBackgroundColor())
}

/*
 * Lets the user drag project view nodes out of the thin client tree and turns such a drag into a
 * copy onto the client file system. startDragging packs the selected nodes' name and ids into a
 * ProjectViewItems bean. When the drag ends with no accepted drop and the pointer outside the IDE
 * window, dragDropEnd sends a backend copy request built from those ids. getName labels each bean;
 * for LocalFiles beans it reads file names and formats bundle messages whose keys come from the
 * companion's decryptString, which works on entries that the companion's init block fills in.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDDragStartBean
import com.intellij.ide.dnd.DnDEvent
import com.intellij.openapi.application.EDT
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.DndFileFromBackendToClientFs
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rdclient.projectView.DnDClientSource
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.awt.Point
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.Transferable
import java.awt.datatransfer.UnsupportedFlavorException
import java.awt.dnd.DragSourceDropEvent
import java.io.File
import java.io.IOException
import javax.swing.SwingUtilities

class ThinClientDnDSource(private val pane: ThinClientProjectViewPane) :
  DnDClientSource(pane) {
  /**
   * Only checks that something is selected, so startDragging can still refuse with null when no
   * selected object is a ThinClientProjectViewNode or none of them has an id.
   */
  override fun canStartDragging(action: DnDAction?, dragOrigin: Point): Boolean =
    pane.selectedUserObjects.any()

  override fun startDragging(action: DnDAction?, dragOrigin: Point): DnDDragStartBean? {
    val nodes = pane.selectedUserObjects
      .mapNotNull { it as? ThinClientProjectViewNode }
      .ifEmpty { return null }
    // The label is the first node's name, even when that node has no id and is left out of ids
    // below.
    val name = nodes.first().name
    // Nodes without an id are skipped, so the bean may carry fewer ids than there are selected
    // nodes.
    val ids = nodes.mapNotNull { it.id }
    if (!ids.any()) return null

    val attachedObject = ThinClientDndAttachedObject.ProjectViewItems(name, ids)
    return DnDDragStartBean(attachedObject)
  }

  override fun getName(bean: DnDDragStartBean): String? =
    when (val attachedObject = bean.attachedObject) {
      is ThinClientDndAttachedObject.ProjectViewItems -> attachedObject.name
      is ThinClientDndAttachedObject.LocalFiles -> getCopiedFileName(attachedObject)
      else -> null
    }

  override fun dragDropEnd(dragEvent: DnDEvent?, dropEvent: DragSourceDropEvent?) {
    if (dragEvent == null) return
    if (dropEvent == null) return
    // A drop that a target accepted is left to that target; only unaccepted drops can become a
    // client file system copy here.
    if (dropEvent.dropSuccess) return

    val itemsAttachedObject = dragEvent.attachedObject as? ThinClientDndAttachedObject.ProjectViewItems ?: return

    // Runs in the binding lifetime's scope on the EDT, because the Swing tree and root pane below
    // are read there.
    pane.binding.lifetime.coroutineScope.launch(Dispatchers.EDT) {
      val dropLocation = dropEvent.location ?: return@launch
      val rootPane = SwingUtilities.getRootPane(pane.tree) ?: return@launch
      // The drop location arrives in screen coordinates; converting it in place to root pane
      // coordinates lets contains test it against the window's own bounds.
      SwingUtilities.convertPointFromScreen(dropLocation, rootPane)
      // A drop inside the IDE window is not a copy to the client file system
      if (rootPane.contains(dropLocation)) return@launch

      val createDndRequestResult = createProjectViewToClientFsDndRequest(itemsAttachedObject)
                                     ?: return@launch
      // Only the backend request is moved off the EDT; the checks above stay on it.
      withContext(Dispatchers.Default) {
        createDndRequestResult.scheduleRunDndActionOnBackend(pane)
      }
    }
  }

  private fun createProjectViewToClientFsDndRequest(
    source: ThinClientDndAttachedObject.ProjectViewItems,
  ): AbstractRdProjectViewDndAction {
    // All ids go into one Copy request, with no order relative to any target node.
    return DndFileFromBackendToClientFs(
      source.ids,
      RdDndActionType.Copy,
      RdDndOrderType.None,
    )
  }

  private fun getCopiedFileName(data: ThinClientDndAttachedObject.LocalFiles): String {
    val filesTransferable = data.filesTransferable
    // Converting the Long to Int keeps only its low 32 bits, and the result is the salt passed to
    // both decryptString calls below.
    val salt = 132229212058141L.toInt()

    // Returns null when the transferable offers no file list flavor or its data is not a List.
    fun Transferable.getFileList(): List<File>? {
      val fileFlavor = DataFlavor.javaFileListFlavor
      return if (isDataFlavorSupported(fileFlavor)) {
        @Suppress("UNCHECKED_CAST")
        (getTransferData(fileFlavor) as? List<File>)
      }
      else {
        null
      }
    }

    // A flavor that turns out unsupported or data that can't be read is treated like an empty
    // selection.
    val fileList = try {
      filesTransferable?.getFileList()
    }
    catch (e: UnsupportedFlavorException) {
      null
    }
    catch (e: IOException) {
      null
    }

    // A null or empty list gets the first message; otherwise the second gets the first file's name
    // and the count of the rest, so three files give that name and 2.
    val files = fileList?.takeIf { it.isNotEmpty() }
                ?: return PlatformFrontendSplitBundle.message(decryptString(53916565, -53928287, salt))
    return PlatformFrontendSplitBundle.message(decryptString(53916570, -53908577, salt), files.first().name, files.size - 1)
  }

  private companion object {
    // Per-position masks applied while unpacking the string blobs
    private val SEGMENT_MASKS = intArrayOf(14, 107, 79, 82, 124, 17, 102)

    // Start offsets for the decryption keys, chosen by the first char of an entry
    private val SHIFTS = intArrayOf(
      92, 20, 0, 127, 71, 194, 26, 248, 34, 156,
      102, 41, 78, 172, 212, 110, 149, 133, 19, 230,
      162, 129, 226, 198, 243, 42, 97, 53, 130, 146,
      118, 221, 107, 203, 186, 5, 223, 89, 216, 210,
      187, 39, 123, 66, 105, 200, 229, 202, 7, 224,
      178, 81, 48, 64, 63, 176, 209, 138, 6, 55,
      241, 51, 134, 35, 220, 87, 195, 73, 117, 225,
      29, 239, 3, 174, 245, 250, 28, 111, 50, 62,
      183, 88, 237, 192, 164, 197, 207, 137, 255, 25,
      12, 136, 94, 205, 228, 67, 214, 160, 11, 151,
      252, 119, 58, 32, 82, 232, 179, 125, 139, 196,
      30, 22, 246, 31, 69, 181, 68, 108, 116, 145,
      46, 249, 165, 167, 1, 95, 180, 188, 99, 204,
      83, 163, 60, 4, 208, 213, 135, 189, 86, 109,
      96, 79, 168, 24, 93, 8, 253, 126, 80, 14,
      57, 45, 100, 177, 173, 128, 217, 251, 49, 185,
      90, 182, 233, 103, 201, 199, 171, 101, 15, 242,
      236, 132, 76, 152, 36, 159, 140, 231, 38, 211,
      190, 227, 16, 254, 131, 98, 23, 74, 18, 193,
      84, 61, 142, 47, 153, 115, 157, 238, 120, 44,
      75, 59, 72, 155, 175, 52, 54, 234, 240, 106,
      77, 222, 122, 37, 148, 219, 169, 141, 40, 158,
      218, 13, 235, 112, 43, 247, 215, 150, 191, 113,
      17, 166, 27, 85, 121, 143, 70, 9, 244, 33,
      21, 91, 147, 170, 2, 65, 154, 10, 114, 161,
      124, 104, 206, 56, 184, 144,
    )

    /**
     * Both arrays use the same slots: encryptedStrings is filled once by init, decryptedStrings
     * lazily by decryptString.
     */
    private val encryptedStrings: Array<String?> = arrayOfNulls(10)
    private val decryptedStrings: Array<String?> = arrayOfNulls(10)

    init {
      // The first call returns the next free slot, so the second blob's entries are stored after
      // the first blob's.
      val count = unpackStrings("", 4, 73, 0)
      unpackStrings("", ')'.code, 18, count)
    }

    // Splits a length-prefixed blob into entries, unmasking each with the given salt
    private fun unpackStrings(blob: String, firstLength: Int, salt: Int, start: Int): Int {
      // pos sits one before each entry's start. After an entry, the char at pos gives the next
      // entry's length and the next pass steps past it, until pos reaches the blob's end.
      var count = start
      var length = firstLength
      var pos = -1
      while (true) {
        pos++
        val chars = blob.substring(pos, pos + length).toCharArray()
        var k = 0
        do {
          // Each char is xored with salt and a mask chosen by its position modulo 7, so position 8
          // uses the second mask.
          chars[k] = (chars[k].code xor (salt xor SEGMENT_MASKS[k % 7])).toChar()
          k++
        } while (k < chars.size)
        encryptedStrings[count++] = String(chars).intern()
        pos += length
        if (pos >= blob.length) return count
        length = blob[pos].code
      }
    }

    // Decrypts an entry once and caches the result
    private fun decryptString(index: Int, key: Int, salt: Int): String {
      // Only the low 16 bits of the xor choose the slot, and the same slot is used for both
      // arrays.
      val slot = (index xor salt xor 0x18f) and 0xffff
      if (decryptedStrings[slot] == null) {
        val cs = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the entry's first char picks the start offset from SHIFTS.
        val shift = SHIFTS[cs[0].code and 0xff]
        val mixed = key xor salt
        // Each key byte minus shift is wrapped into 0..255, so a low byte of 10 with shift 20
        // gives -10, then 246.
        var even = (mixed and 0xff) - shift
        if (even < 0) {
          even += 256
        }
        // The odd key starts from bits 8 to 15 of mixed.
        var odd = ((mixed and 0xffff) ushr 8) - shift
        if (odd < 0) {
          odd += 256
        }
        // Even and odd positions keep separate running keys. After each char, its key rotates
        // right by 3 bits within a byte and is xored with the new char, so key 1 becomes 32 before
        // that xor. Each output thus depends on all earlier chars of the same parity.
        for (k in cs.indices) {
          if (k % 2 == 0) {
            cs[k] = (cs[k].code xor even).toChar()
            even = (((even ushr 3) or (even shl 5)) xor cs[k].code) and 0xff
          }
          else {
            cs[k] = (cs[k].code xor odd).toChar()
            odd = (((odd ushr 3) or (odd shl 5)) xor cs[k].code) and 0xff
          }
        }
        // Cached, so later calls for this slot return the stored string without running the loop
        // again.
        decryptedStrings[slot] = String(cs).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}

/*
 * Handles drops onto the thin client's project view tree. It turns the dragged object into a drop
 * source and the last node of the tree path into a target, then sends a matching action to the
 * backend. getSource accepts an object that is already a ThinClientDndAttachedObject, or a native
 * drag event carrying a Java file list, which it wraps as LocalFiles. execute builds a
 * DndItemsInsideSelf for items moved within the view, or a DndFileFromClientFsToBackend with
 * remote file addresses for local files. Either action is scheduled through the pane.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDNativeTarget
import com.jetbrains.codeWithMe.model.DndFileFromClientFsToBackend
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rdclient.projectView.DnDClientTarget
import com.jetbrains.rdserver.clipboard.toRemoteFileAddress
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.dnd.ThinClientDndAttachedObject.LocalFiles
import com.jetbrains.thinclient.projectView.dnd.ThinClientDndAttachedObject.ProjectViewItems
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode

import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.io.File
import java.io.IOException

import javax.swing.tree.TreePath

internal class ThinClientDnDTarget(
  private val pane: ThinClientProjectViewPane,
) : DnDClientTarget<ThinClientDndAttachedObject, ThinClientProjectViewNode>(pane) {

  @Suppress("UnstableApiUsage")
  override fun getSource(obj: Any): ThinClientDndAttachedObject? = extractSupportedSourceOrNull(obj)

  override fun getTarget(path: TreePath): ThinClientProjectViewNode? {
    return path.lastPathComponent as? ThinClientProjectViewNode
  }

  override fun isApplicableFor(
    source: ThinClientDndAttachedObject,
    target: ThinClientProjectViewNode,
    orderType: RdDndOrderType,
    actionType: RdDndActionType,
  ): Boolean {
    // A single item cannot be dropped onto itself
    val selfDropTarget = (source as? ProjectViewItems)?.ids?.singleOrNull()
    // selfDropTarget is non-null only for ProjectViewItems with exactly one id, so [5] onto node 5
    // is refused while [5, 6] is allowed. When both sides are null, as with LocalFiles onto a node
    // without an id, the result is false.
    return selfDropTarget != target.id
  }

  override fun getTargetOrderType(target: ThinClientProjectViewNode): RdDndTargetType {
    // A node without a descriptor, or whose descriptor gives no type, falls back to Default.
    return target.descriptor?.dndTargetType ?: RdDndTargetType.Default
  }

  override fun execute(
    source: ThinClientDndAttachedObject,
    target: ThinClientProjectViewNode,
    orderType: RdDndOrderType,
    actionType: RdDndActionType,
  ) {
    // Without a target id the backend action cannot name its target, so the drop is ignored.
    val targetId = target.id ?: return
    when (source) {
      is ProjectViewItems -> {
        val action = DndItemsInsideSelf(
          movingNodeIds = source.ids,
          targetNodeId = targetId,
          type = actionType,
          order = orderType,
        )
        scheduleRunDndActionOnBackend(action, pane)
      }
      is LocalFiles -> {
        val fileList = source.filesTransferable
          ?.takeIf { it.isDataFlavorSupported(DataFlavor.javaFileListFlavor) }
          ?.let {
            // If either exception is caught, the result is null, and execute returns without
            // sending anything.
            try {
              it.getTransferData(DataFlavor.javaFileListFlavor) as? List<*>
            }
            catch (e: UnsupportedFlavorException) {
              null
            }
            catch (e: IOException) {
              null
            }
          } ?: return

        // Each entry is cast to File, and its absolute path becomes a remote address. An empty
        // list ends the drop here.
        val filePaths = fileList
          .map { file -> (file as File).absolutePath.toRemoteFileAddress() }
          .takeIf { paths -> paths.isNotEmpty() } ?: return

        val action = DndFileFromClientFsToBackend(
          files = filePaths,
          targetNodeId = targetId,
          type = actionType,
          order = orderType,
        )
        scheduleRunDndActionOnBackend(action, pane)
      }
    }
  }

  private fun extractSupportedSourceOrNull(obj: Any): ThinClientDndAttachedObject? {
    if (obj is ThinClientDndAttachedObject) return obj
    // Native events count as a source only when they offer the Java file list flavor. Any other
    // object yields null.
    if (obj !is DnDNativeTarget.EventInfo || !obj.isFileFromLocalFileSystem()) return null
    return LocalFiles(obj.transferable)
  }

  private fun DnDNativeTarget.EventInfo.isFileFromLocalFileSystem(): Boolean {
    return transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)
  }
}

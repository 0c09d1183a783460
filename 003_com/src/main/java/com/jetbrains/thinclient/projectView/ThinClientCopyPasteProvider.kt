package com.jetbrains.thinclient.projectView

import com.intellij.ide.CopyProvider
import com.intellij.ide.CutProvider
import com.intellij.ide.DeleteProvider
import com.intellij.ide.PasteProvider
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.util.concurrent.ConcurrentHashMap

/** Copy, cut, paste and delete of the selected backend nodes, sent to the backend; [cutMarker] holds the ids cut last. */
object ThinClientCopyPasteProvider : CopyProvider, CutProvider, PasteProvider, DeleteProvider {
  /**
   * This set is shared by every pane. It is a concurrent set because renderers read it while the
   * actions change it.
   */
  val cutMarker: MutableSet<Int> = ConcurrentHashMap.newKeySet()

  /**
   * Nodes without an id, such as the root, are left out, so no action ever sends a null id.
   */
  private fun selected(dataContext: DataContext): List<ThinClientProjectViewNode> =
    dataContext.getData(PlatformCoreDataKeys.SELECTED_ITEMS).orEmpty().filterIsInstance<ThinClientProjectViewNode>().filter { it.id != null }

  private fun ids(nodes: List<ThinClientProjectViewNode>): List<Int> = nodes.mapNotNull { it.id }

  override fun performCopy(dataContext: DataContext) {
    val nodes = selected(dataContext)
    // A copy ends any pending cut, so the cut nodes are no longer drawn disabled, even when
    // nothing is selected.
    cutMarker.clear()
    // All ids are sent through the model of the first node. Nothing is sent when nothing is
    // selected.
    nodes.firstOrNull()?.model?.copy?.fire(ids(nodes))
  }

  override fun isCopyEnabled(dataContext: DataContext): Boolean = selected(dataContext).isNotEmpty()

  override fun performCut(dataContext: DataContext) {
    val nodes = selected(dataContext)
    // With nothing selected, the marks of the earlier cut stay as they are.
    val model = nodes.firstOrNull()?.model ?: return
    cutMarker.clear()
    cutMarker.addAll(ids(nodes))
    model.cut.fire(ids(nodes))
  }

  override fun isCutEnabled(dataContext: DataContext): Boolean = selected(dataContext).isNotEmpty()

  override fun performPaste(dataContext: DataContext) {
    val target = selected(dataContext).singleOrNull() ?: return
    // The id is non-null because selected() keeps only nodes that have one. The cut marks are
    // cleared only after the paste is sent.
    target.model.paste.fire(target.id!!)
    cutMarker.clear()
  }

  /**
   * Paste needs exactly one target node.
   */
  override fun isPasteEnabled(dataContext: DataContext): Boolean = selected(dataContext).size == 1

  override fun deleteElement(dataContext: DataContext) {
    val nodes = selected(dataContext)
    // Delete leaves the cut marks as they are.
    nodes.firstOrNull()?.model?.delete?.fire(ids(nodes))
  }

  override fun canDeleteElement(dataContext: DataContext): Boolean = selected(dataContext).isNotEmpty()
}

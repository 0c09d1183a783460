// Stands in for the IDE host: when the selected node goes away, selects its nearest remaining parent.
package com.intellij.ui.tree

import javax.swing.JTree
import javax.swing.event.TreeSelectionEvent
import javax.swing.event.TreeSelectionListener

class RestoreSelectionListener : TreeSelectionListener {
  override fun valueChanged(event: TreeSelectionEvent) {
    val tree = event.source as? JTree ?: return
    if (tree.selectionCount > 0) return
    var path = event.oldLeadSelectionPath?.parentPath ?: return
    while (path.parentPath != null && tree.getRowForPath(path) < 0) path = path.parentPath
    if (tree.getRowForPath(path) >= 0) tree.selectionPath = path
  }
}

// Stands in for the IDE host: helpers that select, reveal and key-navigate tree paths.
package com.intellij.util.ui.tree

import com.intellij.ui.tree.TreeVisitor
import com.intellij.ui.tree.walkTree
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise
import java.awt.event.ActionEvent
import java.awt.event.KeyEvent
import javax.swing.AbstractAction
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.KeyStroke
import javax.swing.tree.TreePath

object TreeUtil {
  /** HOME and END select the first and the last row. */
  @JvmStatic
  fun installActions(tree: JTree) {
    fun bind(key: Int, name: String, row: () -> Int) {
      tree.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(key, 0), name)
      tree.actionMap.put(name, object : AbstractAction() {
        override fun actionPerformed(e: ActionEvent?) {
          if (tree.rowCount > 0) tree.getPathForRow(row())?.let { selectPath(tree, it) }
        }
      })
    }
    bind(KeyEvent.VK_HOME, "selectFirst") { 0 }
    bind(KeyEvent.VK_END, "selectLast") { tree.rowCount - 1 }
  }

  /** Finds the path [visitor] interrupts on and expands its parents; fails when there is none. */
  @JvmStatic
  fun promiseMakeVisible(tree: JTree, visitor: TreeVisitor): Promise<TreePath> {
    // Settled on return here, unlike the IDE's, which may settle after an asynchronous walk.
    val promise = AsyncPromise<TreePath>()
    val path = walkTree(tree.model, visitor)
    if (path == null) {
      promise.setError(NoSuchElementException())
    }
    else {
      tree.makeVisible(path)
      promise.setResult(path)
    }
    return promise
  }

  @JvmStatic
  fun selectPath(tree: JTree, path: TreePath) {
    tree.selectionPath = path
    tree.scrollPathToVisible(path)
  }
}

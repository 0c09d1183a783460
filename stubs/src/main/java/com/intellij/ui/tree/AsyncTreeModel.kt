// Stands in for the IDE host: a tree model that the tree reads while the wrapped model is asked (here on the calling thread).
package com.intellij.ui.tree

import com.intellij.openapi.Disposable
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

class AsyncTreeModel(private val model: TreeModel, showLoadingNode: Boolean, parent: Disposable) : TreeModel by model {
  /** The path [visitor] interrupts on, or null when it finds none. */
  fun accept(visitor: TreeVisitor, allowLoading: Boolean): Promise<TreePath?> =
    AsyncPromise<TreePath?>().also { it.setResult(walkTree(model, visitor)) }
}

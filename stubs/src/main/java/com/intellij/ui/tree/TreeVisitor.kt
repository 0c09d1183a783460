// Stands in for the IDE host: visits tree paths from the root and says where to go on.
package com.intellij.ui.tree

import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

fun interface TreeVisitor {
  fun visit(path: TreePath): Action

  enum class Action { INTERRUPT, CONTINUE, SKIP_CHILDREN, SKIP_SIBLINGS }
}

/** Walks [model] depth first with [visitor]; the path it interrupts on, or null. */
internal fun walkTree(model: TreeModel, visitor: TreeVisitor): TreePath? {
  val root = model.root ?: return null
  fun walk(path: TreePath): Pair<TreePath?, Boolean> {
    when (visitor.visit(path)) {
      TreeVisitor.Action.INTERRUPT -> return path to true
      TreeVisitor.Action.SKIP_CHILDREN -> return null to false
      TreeVisitor.Action.SKIP_SIBLINGS -> return null to true
      TreeVisitor.Action.CONTINUE -> {}
    }
    val node = path.lastPathComponent
    for (i in 0 until model.getChildCount(node)) {
      val (found, stop) = walk(path.pathByAddingChild(model.getChild(node, i)))
      if (found != null) return found to true
      if (stop) break
    }
    return null to false
  }
  return walk(TreePath(root)).first
}

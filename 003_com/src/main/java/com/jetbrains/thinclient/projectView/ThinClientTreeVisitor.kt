package com.jetbrains.thinclient.projectView

import com.intellij.ui.tree.TreeVisitor
import com.jetbrains.codeWithMe.model.ProjectViewPaneModel
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import javax.swing.tree.TreePath

/** Goes down the tree only through the ancestors of the node [id] and stops on it. */
class ThinClientTreeVisitor(private val model: ProjectViewPaneModel, private val id: Int) : TreeVisitor {
  override fun visit(path: TreePath): TreeVisitor.Action {
    // Nodes that are not backend nodes are never descended into.
    val node = path.lastPathComponent as? ThinClientProjectViewNode ?: return TreeVisitor.Action.SKIP_CHILDREN
    // The root has no id and is always entered.
    val nodeId = node.id ?: return TreeVisitor.Action.CONTINUE
    if (nodeId == id) return TreeVisitor.Action.INTERRUPT
    // Walks up from the target's parent until a parent is missing from the model. An unknown
    // target gives an empty chain, so everything below the root is skipped.
    val ancestors = generateSequence(model.nodes[id]?.parentId) { model.nodes[it]?.parentId }
    return if (ancestors.any { it == nodeId }) TreeVisitor.Action.CONTINUE else TreeVisitor.Action.SKIP_CHILDREN
  }
}

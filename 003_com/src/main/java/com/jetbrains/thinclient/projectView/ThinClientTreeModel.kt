package com.jetbrains.thinclient.projectView

import com.jetbrains.codeWithMe.model.ProjectViewNodeDescriptor
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.SwingUtilities
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

/** The tree of the backend nodes of a pane, under a hidden root; it tells its listeners when the nodes change. */
class ThinClientTreeModel(private val binding: ThinClientProjectViewPaneBinding) : TreeModel {
  /**
   * The root has no descriptor, so its id is null. children() therefore lists the nodes whose
   * parentId is null as the top level.
   */
  private val root = ThinClientProjectViewNode(binding.project, binding.model, null)
  /**
   * Keeping one wrapper per id returns the same node object across the repeated children() calls.
   */
  private val nodes = HashMap<Int, ThinClientProjectViewNode>()
  private val listeners = CopyOnWriteArrayList<TreeModelListener>()

  init {
    // Any change to the backend nodes rereads the whole tree on the Swing thread, where tree
    // listeners expect their events.
    binding.model.nodes.advise(binding.lifetime) { runOrInvokeLater { invalidate() } }
  }

  private fun node(descriptor: ProjectViewNodeDescriptor): ThinClientProjectViewNode {
    val cached = nodes[descriptor.id]
    // A new descriptor object for the same id replaces the wrapper. Entries are replaced but never
    // removed.
    if (cached != null && cached.descriptor === descriptor) return cached
    return ThinClientProjectViewNode(binding.project, binding.model, descriptor).also { nodes[descriptor.id] = it }
  }

  private fun children(parent: Any?): List<ThinClientProjectViewNode> {
    val parentNode = parent as? ThinClientProjectViewNode ?: return emptyList()
    // This is recomputed on every call by scanning all nodes, so getChild and getChildCount each
    // cost a full pass. Children come in the map's iteration order.
    return binding.model.nodes.values.filter { it.parentId == parentNode.id }.map { node(it) }
  }

  override fun getRoot(): Any = root

  override fun getChild(parent: Any?, index: Int): Any = children(parent)[index]

  override fun getChildCount(parent: Any?): Int = children(parent).size

  /**
   * The root is never a leaf, even when there are no nodes, so it stays expandable.
   */
  override fun isLeaf(node: Any?): Boolean = node !== root && children(node).isEmpty()

  /**
   * Nodes cannot be edited in the tree, so an edited value is ignored.
   */
  override fun valueForPathChanged(path: TreePath?, newValue: Any?) {}

  override fun getIndexOfChild(parent: Any?, child: Any?): Int = children(parent).indexOf(child)

  override fun addTreeModelListener(l: TreeModelListener) {
    listeners.add(l)
  }

  override fun removeTreeModelListener(l: TreeModelListener) {
    listeners.remove(l)
  }

  /** The whole tree is read again. */
  fun invalidate() {
    val event = TreeModelEvent(this, TreePath(root))
    listeners.forEach { it.treeStructureChanged(event) }
  }

  /** The nodes of [paths] are drawn again, with their subtrees when [structure] is set. */
  fun refresh(paths: List<TreePath>, structure: Boolean) {
    for (path in paths) {
      val parent = path.parentPath
      // A node-change event needs the parent and the child's index. A structure change, or a path
      // with no parent, is reported on the path itself.
      val event = if (structure || parent == null) TreeModelEvent(this, path)
                  else TreeModelEvent(this, parent, intArrayOf(getIndexOfChild(parent.lastPathComponent, path.lastPathComponent)), arrayOf(path.lastPathComponent))
      listeners.forEach { if (structure) it.treeStructureChanged(event) else it.treeNodesChanged(event) }
    }
  }

  fun runOrInvokeLater(block: () -> Unit) {
    // Runs at once on the Swing thread, otherwise later on it. The block may therefore run after
    // the caller has returned.
    if (SwingUtilities.isEventDispatchThread()) block() else SwingUtilities.invokeLater(block)
  }
}

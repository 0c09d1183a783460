package com.jetbrains.thinclient.projectView

import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JTree
import javax.swing.SwingUtilities

/** A double click on a node navigates to it. */
class ProjectViewMouseListener : MouseAdapter() {
  override fun mouseClicked(e: MouseEvent) {
    // Only a left double click counts. Clicks on empty space, on other sources or on other node
    // types are ignored.
    if (e.clickCount != 2 || !SwingUtilities.isLeftMouseButton(e)) return
    val tree = e.source as? JTree ?: return
    val node = tree.getPathForLocation(e.x, e.y)?.lastPathComponent as? ThinClientProjectViewNode ?: return
    // Passing true asks for focus on the target the backend opens.
    node.navigate(true)
  }
}

package com.jetbrains.thinclient.projectView

import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.Component
import javax.swing.JTree
import javax.swing.tree.DefaultTreeCellRenderer

/** Draws backend nodes with their name and icon; nodes marked as cut are drawn disabled. */
class ProjectViewTreeInstaller(private val tree: JTree) {
  fun installOn(target: JTree) {
    target.cellRenderer = object : DefaultTreeCellRenderer() {
      override fun getTreeCellRendererComponent(t: JTree?, value: Any?, sel: Boolean, expanded: Boolean, leaf: Boolean, row: Int, hasFocus: Boolean): Component {
        // The default renderer sets the text, colours and icon first. Only the icon and enabled
        // state are then overridden for backend nodes.
        super.getTreeCellRendererComponent(t, value, sel, expanded, leaf, row, hasFocus)
        val node = value as? ThinClientProjectViewNode ?: return this
        // The default icon is kept when the descriptor carries none.
        node.descriptor?.icon?.let { icon = it.fromModel() }
        // The enabled state follows the installer's own tree, not target. A node stays disabled
        // while its id is among the last cut ids.
        isEnabled = tree.isEnabled && node.id !in ThinClientCopyPasteProvider.cutMarker
        return this
      }
    }
  }
}

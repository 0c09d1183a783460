// Stands in for the IDE host: tree helpers; speed search selects the next row whose text starts with the typed letters.
package com.intellij.ui

import java.awt.event.KeyAdapter
import java.awt.event.KeyEvent
import javax.swing.JTree

open class TreeUIHelper {
  fun installTreeSpeedSearch(tree: JTree) {
    tree.addKeyListener(object : KeyAdapter() {
      private var prefix = ""
      private var lastTyped = 0L

      override fun keyTyped(e: KeyEvent) {
        val c = e.keyChar
        if (!c.isLetterOrDigit()) return
        prefix = if (e.`when` - lastTyped > 1000) c.toString() else prefix + c
        lastTyped = e.`when`
        val start = tree.leadSelectionRow.coerceAtLeast(0)
        val row = (0 until tree.rowCount).map { (start + it) % tree.rowCount }.firstOrNull { r ->
          val path = tree.getPathForRow(r)
          tree.convertValueToText(path.lastPathComponent, false, false, true, r, false).startsWith(prefix, ignoreCase = true)
        } ?: return
        tree.setSelectionRow(row)
        tree.scrollRowToVisible(row)
      }
    })
  }

  companion object {
    private val instance = TreeUIHelper()

    @JvmStatic
    fun getInstance(): TreeUIHelper = instance
  }
}

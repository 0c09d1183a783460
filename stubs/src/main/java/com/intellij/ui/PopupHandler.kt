// Stands in for the IDE host: shows the children of a registered action group as a popup menu on a component.
package com.intellij.ui

import com.intellij.ide.DataManager
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataProvider
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JComponent
import javax.swing.JMenuItem
import javax.swing.JPopupMenu

object PopupHandler {
  @JvmStatic
  fun installPopupMenu(component: JComponent, groupId: String, place: String): MouseAdapter {
    val listener = object : MouseAdapter() {
      override fun mousePressed(e: MouseEvent) = show(e)
      override fun mouseReleased(e: MouseEvent) = show(e)

      private fun show(e: MouseEvent) {
        if (!e.isPopupTrigger) return
        val group = ActionManager.getInstance().getAction(groupId) as? ActionGroup ?: return
        val context = DataManager.getInstance().getDataContext(component)
        val menu = JPopupMenu()
        for (action in group.getChildren(null)) {
          val event = AnActionEvent(action.templatePresentation.clone(), DataProvider { context.getData(it) }, place)
          action.update(event)
          if (!event.presentation.isVisible) continue
          menu.add(JMenuItem(event.presentation.text).apply {
            isEnabled = event.presentation.isEnabled
            addActionListener { action.actionPerformed(event) }
          })
        }
        if (menu.componentCount > 0) menu.show(component, e.x, e.y)
      }
    }
    component.addMouseListener(listener)
    return listener
  }
}

// Stands in for the IDE host: a user action; it keeps its template presentation.
package com.intellij.openapi.actionSystem

abstract class AnAction(text: String? = null) {
  val templatePresentation: Presentation = Presentation(text)

  open fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT

  open fun update(e: AnActionEvent) {}

  abstract fun actionPerformed(e: AnActionEvent)

  /** Binds the key strokes of [shortcutSet] to this action while [component] has the focus. */
  fun registerCustomShortcutSet(shortcutSet: ShortcutSet, component: javax.swing.JComponent?) {
    component ?: return
    for (stroke in shortcutSet.keyStrokes) {
      component.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(stroke, this)
    }
    component.actionMap.put(this, object : javax.swing.AbstractAction() {
      override fun actionPerformed(ev: java.awt.event.ActionEvent?) {
        val context = com.intellij.ide.DataManager.getInstance().getDataContext(component)
        val event = AnActionEvent(templatePresentation.clone(), DataProvider { context.getData(it) })
        update(event)
        if (event.presentation.isEnabled) actionPerformed(event)
      }
    })
  }
}

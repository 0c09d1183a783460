// Stands in for the IDE host: a user action; it keeps its template presentation.
package com.intellij.openapi.actionSystem

abstract class AnAction(text: String? = null) {
  val templatePresentation: Presentation = Presentation(text)

  open fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT

  open fun update(e: AnActionEvent) {}

  abstract fun actionPerformed(e: AnActionEvent)
}

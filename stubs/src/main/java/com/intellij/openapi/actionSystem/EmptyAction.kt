// Stands in for the IDE host: an action that does nothing (a placeholder in menus).
package com.intellij.openapi.actionSystem

class EmptyAction : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {}
}

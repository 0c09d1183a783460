// Stands in for the IDE host: a separator between actions in a group.
package com.intellij.openapi.actionSystem

class Separator : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {}
}

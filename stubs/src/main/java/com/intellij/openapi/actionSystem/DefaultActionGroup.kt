// Stands in for the IDE host: an action group whose children are a list that can be changed.
package com.intellij.openapi.actionSystem

import java.util.concurrent.CopyOnWriteArrayList

open class DefaultActionGroup : ActionGroup() {
  private val children = CopyOnWriteArrayList<AnAction>()

  override fun getChildren(e: AnActionEvent?): Array<AnAction> = children.toTypedArray()

  fun removeAll() = children.clear()

  fun addAll(vararg actions: AnAction) {
    children.addAll(actions)
  }
}

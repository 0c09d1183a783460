package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent

/** Several backend actions shown to the client as one group under one id. */
class CompositeIdWrapperGroup(val id: String, val actions: List<AnAction>) : ActionGroup() {
  /**
   * The same children for any event, null included; toTypedArray builds a fresh array on each
   * call.
   */
  override fun getChildren(e: AnActionEvent?): Array<AnAction> = actions.toTypedArray()
}

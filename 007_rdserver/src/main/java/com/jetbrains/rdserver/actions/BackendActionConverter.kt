package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionRegistrationModel

/** Turns backend actions into the models a client registers them by. */
class BackendActionConverter(private val session: ClientAppSession) {
  class Options

  fun createModel(action: AnAction, options: Options): ActionRegistrationModel? {
    // An action with no id gets no model, and getChildren drops it from the list.
    val id = BackendActionIdProvider.getId(action, session) ?: return null
    return ActionRegistrationModel(id, action is ActionGroup, action.templatePresentation.toModel(action))
  }
}

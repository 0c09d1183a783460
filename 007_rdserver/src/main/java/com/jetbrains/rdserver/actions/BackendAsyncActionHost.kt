package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.framework.util.setSuspend
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import com.jetbrains.rd.ide.model.PresentationModel
import com.jetbrains.rd.ide.model.asyncActionHostModel
import com.jetbrains.rdserver.core.protocol

/** Answers a client's requests to update backend actions and expand backend groups. */
class BackendAsyncActionHost(private val session: ClientAppSession) {
  private val converter = BackendActionConverter(session)
  private val options = BackendActionConverter.Options()

  init {
    bindWithModel()
  }

  private fun bindWithModel() {
    val model = session.protocol.asyncActionHostModel
    model.getChildren.setSuspend { _, request -> BackendAsyncActionHostBindWithModel1_1(this, request)() }
    model.updateAction.setSuspend { _, request -> BackendAsyncActionHostBindWithModel2_1(this, request)() }
    model.expandGroup.setSuspend { _, request -> BackendAsyncActionHostBindWithModel3_1(this, request)() }
    model.rearrangeActions.setSuspend { _, request -> BackendAsyncActionHostBindWithModel4_1(this, request)() }
  }

  suspend fun getChildren(request: AsyncActionUpdateRequest): List<ActionRegistrationModel> =
    children(findAction(request.actionId) as? ActionGroup).mapNotNull { converter.createModel(it, options) }

  suspend fun updateAction(request: AsyncActionUpdateRequest): PresentationModel? {
    val action = findAction(request.actionId) ?: return null
    return action.templatePresentation.toModel(action)
  }

  suspend fun expandGroup(request: AsyncActionUpdateRequest): AsyncActionGroupExpandResponse =
    expand(request.actionId, findAction(request.actionId) as? ActionGroup)

  suspend fun rearrangeActions(request: AsyncActionRearrangeRequest): AsyncActionGroupExpandResponse =
    expand(request.groupId, findAction(request.groupId) as? ActionGroup)

  private fun findAction(id: String): AnAction? = ActionManager.getInstance().getAction(id)

  private fun children(group: ActionGroup?): List<AnAction> = group?.getChildren(null)?.toList() ?: emptyList()

  private fun expand(groupId: String, group: ActionGroup?): AsyncActionGroupExpandResponse {
    val children = children(group)
    val presentations = children.mapNotNull { action ->
      BackendActionIdProvider.getId(action, session)?.let { ActionIdAndPresentationModel(it, action.templatePresentation.toModel(action)) }
    }
    val models = children.mapNotNull { converter.createModel(it, options) }
    return AsyncActionGroupExpandResponse(presentations, listOf(GroupIdAndChildrenModel(groupId, models)))
  }
}

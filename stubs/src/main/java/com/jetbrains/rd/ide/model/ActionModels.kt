// Stands in for the IDE host: the rd models of backend actions shown on a client, and the async action host endpoints.
package com.jetbrains.rd.ide.model

import com.intellij.openapi.actionSystem.DataProvider
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall

data class PresentationModel(val text: String?, val isVisible: Boolean, val isEnabled: Boolean)

data class ActionRegistrationModel(val id: String, val isGroup: Boolean, val presentation: PresentationModel)

data class ActionIdAndPresentationModel(val id: String, val presentation: PresentationModel)

data class GroupIdAndChildrenModel(val id: String, val children: List<ActionRegistrationModel>)

/** [timestamps]: the client's data context, as the backend objects its timestamps name. */
data class AsyncActionUpdateRequest(val actionId: String, val timestamps: List<DataProvider> = emptyList())

data class AsyncActionRearrangeRequest(val groupId: String)

data class AsyncActionGroupExpandResponse(
  val presentations: List<ActionIdAndPresentationModel>,
  val children: List<GroupIdAndChildrenModel>,
  val inlines: List<GroupIdAndChildrenModel>,
)

class AsyncActionHostModel {
  val getChildren = RdCall<AsyncActionUpdateRequest, List<ActionRegistrationModel>>()
  val updateAction = RdCall<AsyncActionUpdateRequest, PresentationModel?>()
  val expandGroup = RdCall<AsyncActionUpdateRequest, AsyncActionGroupExpandResponse>()
  val rearrangeActions = RdCall<AsyncActionRearrangeRequest, AsyncActionGroupExpandResponse>()
}

val IProtocol.asyncActionHostModel: AsyncActionHostModel
  get() = getOrCreateExtension(AsyncActionHostModel::class) { AsyncActionHostModel() }

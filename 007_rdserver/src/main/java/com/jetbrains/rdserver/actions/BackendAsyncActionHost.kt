package com.jetbrains.rdserver.actions

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataProvider
import com.intellij.openapi.actionSystem.DataSinkContext
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSessionImpl
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.framework.util.setSuspend
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.PresentationModel
import com.jetbrains.rd.ide.model.asyncActionHostModel
import com.jetbrains.rdserver.core.protocol
import kotlinx.coroutines.withContext

/** Answers a client's requests to update backend actions and expand backend groups. */
class BackendAsyncActionHost(private val session: ClientAppSession) {
  private val converter = BackendActionConverter(session)
  private val options = BackendActionConverter.Options()

  init {
    // Runs after converter and options are initialized, because property initializers run in
    // order. Moving this call above them would let handlers see null fields.
    bindWithModel()
  }

  private fun bindWithModel() {
    val model = session.protocol.asyncActionHostModel
    // Each incoming request gets its own wrapper object bound to this host.
    model.getChildren.setSuspend { _, request -> BackendAsyncActionHostGetChildren(this, request)() }
    model.updateAction.setSuspend { _, request -> BackendAsyncActionHostUpdateAction(this, request)() }
    model.expandGroup.setSuspend { _, request -> BackendAsyncActionHostExpandGroup(this, request)() }
    model.rearrangeActions.setSuspend { _, request -> BackendAsyncActionHostRearrangeActions(this, request)() }
  }

  suspend fun getChildren(request: AsyncActionUpdateRequest): List<ActionRegistrationModel> =
    children(findAction(request.actionId) as? ActionGroup).mapNotNull { converter.createModel(it, options) }

  suspend fun updateAction(request: AsyncActionUpdateRequest): PresentationModel? {
    val action = findAction(request.actionId) ?: return null
    // Runs under this client's id so the update sees this client's state. An unknown action gives
    // null.
    return withContext(session.clientId.asContextElement()) { updateSession(request.timestamps).presentationEx(action).toModel(action) }
  }

  suspend fun expandGroup(request: AsyncActionUpdateRequest): AsyncActionGroupExpandResponse =
    expand(findAction(request.actionId) as? ActionGroup, request.timestamps)

  suspend fun rearrangeActions(request: AsyncActionRearrangeRequest): AsyncActionGroupExpandResponse =
    expand(findAction(request.groupId) as? ActionGroup, emptyList())

  private fun findAction(id: String): AnAction? = ActionManager.getInstance().getAction(id)

  /**
   * Children are taken without an event, and a null group gives none.
   */
  private fun children(group: ActionGroup?): List<AnAction> = group?.getChildren(null)?.toList() ?: emptyList()

  private suspend fun expand(group: ActionGroup?, timestamps: List<DataProvider>): AsyncActionGroupExpandResponse =
    withContext(session.clientId.asContextElement()) {
      val updateSession = updateSession(timestamps)
      // With a null group nothing is expanded, and the caches are dumped as they stand.
      group?.let { updateSession.expand(it) }
      val (presentations, children, inlines) = dumpUpdateSessionCaches(updateSession, session, converter, options, group)
      AsyncActionGroupExpandResponse(presentations, children, inlines)
    }

  /**
   * An update session in the data the registered backend data providers put for the client's [timestamps] and this
   * client's session in the project they name; the timestamps answer the keys no provider puts.
   */
  private fun updateSession(timestamps: List<DataProvider>): SuspendingUpdateSessionImpl {
    // The first timestamp that answers a data id wins, so the list order decides between
    // timestamps answering the same key.
    val fromClient = DataProvider { dataId -> timestamps.firstNotNullOfOrNull { it.getData(dataId) } }
    val snapshot = object : DataSnapshot {
      @Suppress("UNCHECKED_CAST")
      override fun <T : Any> get(key: DataKey<T>): T? = when (key) {
        // Null when the client named no project or this client has no session in that project.
        BackendDataKeys.PROJECT_SESSION -> session.projectSessions.firstOrNull { it.project == fromClient.getData(CommonDataKeys.PROJECT.name) }
        else -> fromClient.getData(key.name)
      } as T?
    }
    val context = DataSinkContext(fromClient)
    // Providers run under this client's id, so per-client services they look up resolve to this
    // client.
    ClientId.withClientId(session.clientId) {
      BackendActionDataProvider.EP_NAME.extensionList.forEach { it.dataSnapshot(context, snapshot) }
    }
    // The session reads the providers' data first and falls back to the timestamps.
    return SuspendingUpdateSessionImpl(context)
  }
}

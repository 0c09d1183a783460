// Stands in for the IDE host: queries over the application's client sessions (those of ClientSessionsManager); the
// local client's session is always there.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.ClientIdContextElement
import com.intellij.openapi.application.Application

object ClientSessionsUtil {
  @JvmStatic
  fun sessions(application: Application, kind: ClientKind): List<ClientAppSession> = ClientSessionsManager.getAppSessions(kind)

  @JvmStatic
  fun forEachSession(application: Application, kind: ClientKind, action: (ClientAppSession) -> Unit) =
    sessions(application, kind).forEach(action)

  /** The session of the client the calling code works for; the local one unless a remote client's id is current. */
  @JvmStatic
  fun getCurrentSession(application: Application): ClientAppSession {
    val current = ClientId.coroutineContext()[ClientIdContextElement]?.clientId
    return ClientSessionsManager.getAppSessions(ClientKind.ALL).firstOrNull { it.clientId == current }
           ?: ClientSessionsManager.getAppSessions(ClientKind.LOCAL).first()
  }
}

// Stands in for the IDE host: the client sessions currently open with the application. The local client's session
// is there from the start; a remote client's session is registered when it connects.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import java.util.concurrent.CopyOnWriteArrayList

object ClientSessionsManager {
  private val appSessions = CopyOnWriteArrayList(listOf(ClientAppSession(ClientId.localId, ClientKind.LOCAL)))

  @JvmStatic
  fun getAppSessions(kind: ClientKind): List<ClientAppSession> =
    appSessions.filter { kind == ClientKind.ALL || it.kind == kind || (kind == ClientKind.REMOTE && it.kind != ClientKind.LOCAL) }

  /** The sessions of the clients of [kind] in [project]. */
  @JvmStatic
  fun getProjectSessions(project: com.intellij.openapi.project.Project, kind: ClientKind): List<ClientProjectSession> =
    getAppSessions(kind).flatMap { it.projectSessions }.filter { it.project == project }

  /** The session of the client [clientId] in [project], if that client is connected. */
  @JvmStatic
  fun getProjectSession(project: com.intellij.openapi.project.Project, clientId: com.intellij.codeWithMe.ClientId): ClientProjectSession? =
    getProjectSessions(project, ClientKind.ALL).firstOrNull { it.clientId == clientId }

  /** Adds a connected client's session and creates the services the descriptor preloads for its kind. */
  @JvmStatic
  fun registerAppSession(session: ClientAppSession) {
    appSessions.add(session)
    session.preloadedServiceClasses().forEach { session.getService(it) }
  }

  /** Removes a disconnected client's session; the session ends (its services, coroutines and lifetime with it). */
  @JvmStatic
  fun unregisterAppSession(session: ClientAppSession) {
    appSessions.remove(session)
    com.intellij.openapi.util.Disposer.dispose(session)
  }
}

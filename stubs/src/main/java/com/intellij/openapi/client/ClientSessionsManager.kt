// Stands in for the IDE host: the client sessions currently open with the application.
package com.intellij.openapi.client

import java.util.concurrent.CopyOnWriteArrayList

object ClientSessionsManager {
  private val appSessions = CopyOnWriteArrayList<ClientAppSession>()

  @JvmStatic
  fun getAppSessions(kind: ClientKind): List<ClientAppSession> =
    appSessions.filter { kind == ClientKind.ALL || it.kind == kind || (kind == ClientKind.REMOTE && it.kind != ClientKind.LOCAL) }

  /** The sessions of the clients of [kind] in [project]. */
  @JvmStatic
  fun getProjectSessions(project: com.intellij.openapi.project.Project, kind: ClientKind): List<ClientProjectSession> =
    ClientSessionsUtil.sessions(com.intellij.util.application, kind).flatMap { it.projectSessions }.filter { it.project == project }

  /** The session of the client [clientId] in [project], if that client is connected. */
  @JvmStatic
  fun getProjectSession(project: com.intellij.openapi.project.Project, clientId: com.intellij.codeWithMe.ClientId): ClientProjectSession? =
    getProjectSessions(project, ClientKind.ALL).firstOrNull { it.clientId == clientId }

  @JvmStatic
  fun registerAppSession(session: ClientAppSession) {
    appSessions.add(session)
  }

  @JvmStatic
  fun unregisterAppSession(session: ClientAppSession) {
    appSessions.remove(session)
  }
}

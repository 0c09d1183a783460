// Stands in for the IDE host: the client sessions currently open with the application.
package com.intellij.openapi.client

import java.util.concurrent.CopyOnWriteArrayList

object ClientSessionsManager {
  private val appSessions = CopyOnWriteArrayList<ClientAppSession>()

  @JvmStatic
  fun getAppSessions(kind: ClientKind): List<ClientAppSession> =
    appSessions.filter { kind == ClientKind.ALL || it.kind == kind || (kind == ClientKind.REMOTE && it.kind != ClientKind.LOCAL) }

  @JvmStatic
  fun registerAppSession(session: ClientAppSession) {
    appSessions.add(session)
  }

  @JvmStatic
  fun unregisterAppSession(session: ClientAppSession) {
    appSessions.remove(session)
  }
}

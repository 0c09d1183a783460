package com.jetbrains.rdserver.session

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rdserver.connection.BackendConnectionManager

/** Per client session: the connection manager its transport set up, the host's one [BackendConnectionManager]. */
class SessionConnectionHost {
  /**
   * Every session gets the same application-level manager; the session is not used to choose it.
   */
  fun getConnectionManager(): ConnectionManager = service<BackendConnectionManager>()

  companion object {
    fun getInstance(session: ClientAppSession): SessionConnectionHost = session.service<SessionConnectionHost>()
  }
}

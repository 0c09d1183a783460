package com.intellij.cwm.backend.session.connection

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.rdserver.connection.BackendConnectionManager
import com.jetbrains.rdserver.session.ConnectionManager

/** Per project: the manager of the connections of the clients in the project's session, the host's one [BackendConnectionManager]. */
class ConnectionManagerHolder {
  /**
   * Every project's holder returns the same application-level BackendConnectionManager, so
   * connections are not split per project.
   */
  private val manager: ConnectionManager = service<BackendConnectionManager>()

  fun connectionManager(): ConnectionManager = manager

  companion object {
    fun getInstance(project: Project): ConnectionManagerHolder = project.service<ConnectionManagerHolder>()
  }
}

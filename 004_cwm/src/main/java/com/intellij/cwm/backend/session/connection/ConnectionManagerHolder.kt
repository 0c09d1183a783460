package com.intellij.cwm.backend.session.connection

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.rdserver.connection.BackendConnectionManager

/** Per project: the manager of the connections of the clients in the project's session. */
class ConnectionManagerHolder {
  private val manager = BackendConnectionManager()

  fun connectionManager(): BackendConnectionManager = manager

  companion object {
    fun getInstance(project: Project): ConnectionManagerHolder = project.service<ConnectionManagerHolder>()
  }
}

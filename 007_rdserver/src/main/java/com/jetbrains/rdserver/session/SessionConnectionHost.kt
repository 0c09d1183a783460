package com.jetbrains.rdserver.session

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service

/** Per client session: the connection manager its transport set up. */
class SessionConnectionHost(private val session: ClientAppSession) {
  private lateinit var manager: ConnectionManager

  fun setConnectionManager(connectionManager: ConnectionManager) {
    manager = connectionManager
  }

  fun getConnectionManager(): ConnectionManager = manager

  companion object {
    fun getInstance(session: ClientAppSession): SessionConnectionHost = session.service<SessionConnectionHost>()
  }
}

package com.jetbrains.thinclient.sshAgentProxy.state

import com.intellij.openapi.components.service
import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams

/** SSH-agent forwarding of this client: whether it is on, the dialog's last answer, and the forwarding allowed for the session. */
class SshAgentForwardingSettings {
  @Volatile
  var forwardingEnabled: Boolean = true

  @Volatile
  var lastDialogAuthState: AuthDialogState? = null

  @Volatile
  var currentSessionParams: ConnectionParams? = null

  companion object {
    @JvmStatic
    fun getInstance(): SshAgentForwardingSettings = service()
  }
}

package com.jetbrains.thinclient.sshAgentProxy.state

import com.intellij.openapi.components.service
import com.intellij.util.application
import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.SshAgentForwardingSettingsListener

/** SSH-agent forwarding of this client: whether it is on, the dialog's last answer, and the forwarding allowed for the session. */
class SshAgentForwardingSettings {
  /** Whether forwarding is on; a change is published on [SshAgentForwardingSettingsListener.TOPIC]. */
  @Volatile
  var forwardingEnabled: Boolean = true
    set(value) {
      // The field is written before publishing, so a listener reading forwardingEnabled in
      // onChanged sees the new value. Every set publishes, even an unchanged one.
      field = value
      application.messageBus.syncPublisher(SshAgentForwardingSettingsListener.TOPIC).onChanged()
    }

  @Volatile
  var lastDialogAuthState: AuthDialogState? = null

  @Volatile
  var currentSessionParams: ConnectionParams? = null

  companion object {
    @JvmStatic
    fun getInstance(): SshAgentForwardingSettings = service()
  }
}

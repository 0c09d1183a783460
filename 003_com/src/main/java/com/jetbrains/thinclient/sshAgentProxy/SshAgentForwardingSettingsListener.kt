package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.util.messages.Topic

/** Told when the SSH-agent forwarding settings change. */
interface SshAgentForwardingSettingsListener {
  fun onChanged()

  companion object {
    // JvmField lets Java callers read TOPIC as a plain static field.
    @JvmField
    val TOPIC: Topic<SshAgentForwardingSettingsListener> = Topic(SshAgentForwardingSettingsListener::class.java)
  }
}

package com.jetbrains.thinclient.sshAgentProxy.state

import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType

/** What the SSH-agent approval dialog edits: the forwarding and how long the answer holds. */
class AuthDialogState(
  var provideAccessType: ProvideAccessType = ProvideAccessType.AllowForThisRequest,
  val connectionParams: ConnectionParams = ConnectionParams(),
)

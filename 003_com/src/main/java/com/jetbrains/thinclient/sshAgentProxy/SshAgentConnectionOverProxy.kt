package com.jetbrains.thinclient.sshAgentProxy

import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshIdentitiesRequest
import com.jetbrains.codeWithMe.model.SshIdentity
import com.jetbrains.codeWithMe.model.SshSignRequest
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection

/** Answers the host's SSH-agent requests through an agent proxy. */
class SshAgentConnectionOverProxy(private val proxy: AgentProxy) : SshAgentConnection {
  /**
   * The agent is asked afresh on every request. Comments are decoded as UTF-8, so invalid bytes
   * become replacement characters.
   */
  override fun requestIdentities(request: SshIdentitiesRequest): List<SshIdentity> =
    proxy.identities.map { SshIdentity(it.blob, String(it.comment, Charsets.UTF_8)) }

  // the proxy reads an agent's failure answer as a signature, so only a key the agent holds is given to it
  override fun sign(request: SshSignRequest): SignRequestResult =
    proxy.takeIf { it.identities.any { identity -> identity.blob.contentEquals(request.keyBlob) } }
      ?.sign(request.keyBlob, request.data)?.let { SuccessSignRequestResult(it) } ?: FailureSignRequestResult()
}

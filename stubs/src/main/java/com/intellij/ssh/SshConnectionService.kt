// Stands in for the IDE host: the IDE's SSH service; its agent connector comes from jsch-agentproxy's connector factory
// (the user's ssh-agent through SSH_AUTH_SOCK), and there is none when no agent can be reached.
package com.intellij.ssh

import com.intellij.openapi.components.service
import com.jcraft.jsch.agentproxy.AgentProxyException
import com.jcraft.jsch.agentproxy.Connector
import com.jcraft.jsch.agentproxy.ConnectorFactory
import java.util.function.Supplier

class SshConnectionService {
  /** The IDE's connector to the local SSH agent with a description of it, or null when there is none. */
  val agentProxyConnectorFactory: Supplier<Pair<Connector, String>?> = Supplier {
    try {
      ConnectorFactory.getDefault().createConnector().let { it to it.name }
    }
    catch (e: AgentProxyException) {
      null
    }
  }

  companion object {
    @JvmStatic
    fun getInstance(): SshConnectionService = service()
  }
}

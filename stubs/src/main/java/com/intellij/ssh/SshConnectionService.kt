// Stands in for the IDE host: the IDE's SSH service; this stand-in knows no agent connector of its own, so the factory gives none.
package com.intellij.ssh

import com.intellij.openapi.components.service
import com.jcraft.jsch.agentproxy.Connector
import java.util.function.Supplier

class SshConnectionService {
  /** The IDE's connector to the local SSH agent with a description of it, or null when there is none. */
  val agentProxyConnectorFactory: Supplier<Pair<Connector, String>?> = Supplier { null }

  companion object {
    @JvmStatic
    fun getInstance(): SshConnectionService = service()
  }
}

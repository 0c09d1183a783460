package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation

/** The port-forwarding service of this host: forwarding is on, ports are created on the EDT. */
internal class BackendPortForwardingManager : PortForwardingManagerImpl() {
  init {
    portForwardingEnabled.set(true)
  }

  fun tryCreatePort(portNumber: Int, configuration: PortConfiguration, presentation: PortPresentation, labels: Set<String> = emptySet()): PortForwardingResult =
    createDirectPort(portNumber, configuration, presentation, labels)

  suspend fun tryCreateReversePort(portNumber: Int, configuration: PortConfiguration, presentation: PortPresentation, labels: Set<String> = emptySet()): PortForwardingResult =
    createReversePort(portNumber, configuration, presentation, labels)
}

package com.jetbrains.rdserver.portForwarding.internal

/** The port-forwarding service of this host: forwarding is on, ports are created on the EDT. */
internal class BackendPortForwardingManager : PortForwardingManagerImpl() {
  init {
    // Forwarding is switched on at construction, before any caller can reach the service.
    portForwardingEnabled.set(true)
  }
}

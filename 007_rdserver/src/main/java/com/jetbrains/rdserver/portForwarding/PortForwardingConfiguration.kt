package com.jetbrains.rdserver.portForwarding

/** Settings of port forwarding on this host. */
object PortForwardingConfiguration {
  /** The port numbers a forwarded port may have. */
  val validPortsRange: IntRange = 1..65535
}

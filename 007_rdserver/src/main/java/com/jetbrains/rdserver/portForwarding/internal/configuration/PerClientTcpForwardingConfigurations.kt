package com.jetbrains.rdserver.portForwarding.internal.configuration

/** What a client asked for when it forwards a TCP port. */
class PerClientTcpForwardingAttributes(val preferredPortNumber: Int)

/** A TCP port a client forwards from this host to its side. */
class PerClientTcpForwardingConfigurationImpl(val attributes: PerClientTcpForwardingAttributes)

/** A TCP port a client forwards from its side to this host. */
class PerClientTcpReversedForwardingConfigurationImpl(val attributes: PerClientTcpForwardingAttributes)

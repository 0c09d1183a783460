package com.jetbrains.rdserver.portForwarding.utils

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration

/**
 * Any label at all makes a TCP port count as not the user's; a TCP port with no labels is the
 * user's.
 */
object ForwardedPortUtil {
  /** A TCP port that a feature forwarded for itself (it carries that feature's labels) rather than one the user added. */
  fun isNonUserTcpPort(port: ForwardedPort): Boolean =
    port.configuration is PortConfiguration.TcpForwarding && port.labels.isNotEmpty()
}

// Stands in for the IDE host: the port-forwarding service API, its results and the presentation of a port.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

import javax.swing.Icon

interface PortForwardingManager {
  fun isPortForwardingEnabled(): Boolean
  fun removePort(port: ForwardedPort): Boolean
  fun getPorts(label: String): List<ForwardedPort>
  fun getPorts(): List<ForwardedPort>
}

data class PortPresentation(val name: String? = null, val description: String? = null, val icon: Icon? = null, val tooltip: String? = null)

class PortAlreadyForwardedException(message: String, val port: ForwardedPort) : IllegalStateException(message)

sealed class PortForwardingResult {
  data class Success(val port: ForwardedPort) : PortForwardingResult()

  sealed class Error(val message: String) : PortForwardingResult()

  data class PortAlreadyForwarded(val portNumber: Int) : Error("Port $portNumber is already forwarded")

  data class DeclinedByUsers(val portNumber: Int) : Error("Forwarding of port $portNumber was declined")

  data class PortOutOfValidRange(val portNumber: Int, val validRange: IntRange) : Error("Port $portNumber is not in $validRange")

  data class CyclicForwardingError(val portNumber: Int) : Error("Forwarding port $portNumber would forward it back to itself")
}

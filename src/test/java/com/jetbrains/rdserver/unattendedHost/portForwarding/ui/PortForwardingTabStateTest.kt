package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardPortUiDataFactory
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class PortForwardingTabStateTest {
  /**
   * A minimal port: only the number and the configuration differ between rows.
   */
  private class Port(override val targetPortNumber: Int, override val configuration: PortConfiguration) : ForwardedPort {
    override val counterpartPortNumber: Int? = null
    override val labels: Set<String> = emptySet()
    override val name: String = "port $targetPortNumber"
    override val description: String? = null
  }

  private fun row(number: Int, configuration: PortConfiguration) =
    ForwardPortUiDataFactory.createUiDataFromForwardedPort(Lifetime.Eternal, Port(number, configuration))

  @Test
  fun `ports are sorted into the reverse, direct and exposed lists and removed by overall index`() {
    val state = ApplicationManager.getApplication().getService(PortForwardingTabState::class.java)
    val direct = row(8080, PortConfiguration.TcpForwarding(PortType.Global))
    val exposed = row(3000, PortConfiguration.UrlExposure("http://localhost:3000"))
    // A per-client reversed TCP port belongs to the reverse list; a global one belongs to the
    // direct list.
    val reverse = row(5432, PortConfiguration.TcpForwarding(PortType.PerClient(PortDirectionType.REVERSED)))

    state.addForwardedPorts(listOf(direct, exposed, reverse))

    assertEquals(listOf(reverse), state.reverseForwardPorts)
    assertEquals(listOf(direct), state.directForwardPorts)
    assertEquals(listOf(exposed), state.exposedPorts)
    // The combined list runs reverse, direct, exposed, whatever the order of adding.
    assertEquals(listOf(reverse, direct, exposed), state.allForwardedPorts)

    // Indices count over the combined list, so index 1 is the direct port.
    assertSame(direct, state.removeForwardedPortAt(1))
    assertEquals(listOf(reverse, exposed), state.allForwardedPorts)
    // With two ports left, index 2 is out of range and gives null, not an exception.
    assertNull(state.removeForwardedPortAt(2))

    state.removeForwardedPort(reverse)
    assertEquals(listOf(exposed), state.allForwardedPorts)
  }
}

package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ForwardedPortsFilterTest {
  private fun port(target: Int, counterpart: Int?, configuration: PortConfiguration): ForwardedPort =
    ForwardedPortImpl.create(target, emptySet(), configuration, PortPresentation()).also { it.counterpartPortNumber = counterpart }

  /**
   * A global port counts as DIRECT.
   */
  private val global = port(8080, 18080, PortConfiguration.TcpForwarding(PortType.Global))
  private val perClientDirect = port(9000, 19000, PortConfiguration.TcpForwarding(PortType.PerClient(PortDirectionType.DIRECT)))
  /**
   * Its counterpart 9000 equals perClientDirect's target, so backend port 9000 matches both ports.
   */
  private val reversed = port(5005, 9000, PortConfiguration.TcpForwarding(PortType.PerClient(PortDirectionType.REVERSED)))
  /**
   * A URL exposure has no counterpart and belongs to neither direction.
   */
  private val exposed = port(3000, null, PortConfiguration.UrlExposure("https://example.invalid"))
  private val ports = listOf(global, perClientDirect, reversed, exposed)

  @Test
  fun `ports are split by direction and exposed ports belong to neither`() {
    with(ForwardedPortsFilter) {
      assertEquals(listOf(global, perClientDirect), ports.filterPortsByDirection(PortDirectionType.DIRECT))
      assertEquals(listOf(reversed), ports.filterPortsByDirection(PortDirectionType.REVERSED))
    }
  }

  @Test
  fun `a backend port number is taken by direct targets and reverse counterparts, a frontend one the other way round`() {
    with(ForwardedPortsFilter) {
      // 9000 matches perClientDirect by its target and reversed by its counterpart.
      assertEquals(listOf(perClientDirect, reversed), ports.filterBackendForwardedPorts(9000))
      assertEquals(listOf(global), ports.filterFrontendForwardedPorts(18080))
      assertEquals(listOf(reversed), ports.filterFrontendForwardedPorts(5005))
      // No REVERSED port targets 9000; only reversed's counterpart does.
      assertEquals(emptyList<ForwardedPort>(), ports.filterForwardedPortsByTargetPortNumber(PortDirectionType.REVERSED, 9000))
      assertEquals(listOf(reversed), ports.filterForwardedPortsByCounterpartPortNumber(PortDirectionType.REVERSED, 9000))
    }
  }
}

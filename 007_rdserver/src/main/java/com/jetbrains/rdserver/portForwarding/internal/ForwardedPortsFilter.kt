/*
 * Selects subsets of a list of forwarded ports, by direction and by port number, through extension
 * functions on List<ForwardedPort>. A port counts as direct when its configuration is global or
 * per-client direct, and counts as reversed only when it is per-client reversed. The public
 * functions dispatch on PortDirectionType to private filters that also require a target or
 * counterpart number match. The backend and frontend helpers join one direct filter and one
 * reversed filter. Each filter keeps the input order, builds a new list, and returns an empty list
 * for empty input.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType

object ForwardedPortsFilter {
  private val logger: Logger = Logger.getInstance(ForwardedPortsFilter::class.java)

  fun List<ForwardedPort>.filterPortsByDirection(direction: PortDirectionType): List<ForwardedPort> {
    // The when is an expression over the enum, so it must cover every PortDirectionType value and
    // needs a new branch if a value is added.
    return when (direction) {
      PortDirectionType.DIRECT -> filterDirectForwardedPorts()
      PortDirectionType.REVERSED -> filterReverseForwardedPorts()
    }
  }

  fun List<ForwardedPort>.filterDirectForwardedPorts(): List<ForwardedPort> {
    val result = mutableListOf<ForwardedPort>()

    for (port in this) {
      // The per-client direct check runs only when the global check fails, so each port is added
      // at most once.
      var isMatchingTag = port.configuration.isGlobalForwardedPort()

      if (!isMatchingTag) {
        isMatchingTag = port.configuration.isPerClientDirectForwardedPort()
      }

      if (isMatchingTag) {
        result += port
      }
    }

    return result
  }

  fun List<ForwardedPort>.filterReverseForwardedPorts(): List<ForwardedPort> {
    val result = mutableListOf<ForwardedPort>()

    for (port in this) {
      // Global ports are left out here, unlike in the direct filter.
      if (port.configuration.isPerClientReversedForwardedPort()) {
        result += port
      }
    }

    return result
  }

  /**
   * For example, DIRECT with 8080 returns the global or per-client direct ports whose
   * targetPortNumber is 8080.
   */
  fun List<ForwardedPort>.filterForwardedPortsByTargetPortNumber(portDirectionType: PortDirectionType,
                                                                 targetPortNumber: Int): List<ForwardedPort> {
    return when (portDirectionType) {
      PortDirectionType.DIRECT -> filterDirectPortsByTargetPortNumber(targetPortNumber)
      PortDirectionType.REVERSED -> filterReversePortsByTargetPortNumber(targetPortNumber)
    }
  }

  /**
   * This compares counterpartPortNumber rather than targetPortNumber, with the same direction
   * dispatch as above.
   */
  fun List<ForwardedPort>.filterForwardedPortsByCounterpartPortNumber(portDirectionType: PortDirectionType,
                                                                      counterpartPortNumber: Int): List<ForwardedPort> {
    return when (portDirectionType) {
      PortDirectionType.DIRECT -> filterDirectPortsByCounterpartPortNumber(counterpartPortNumber)
      PortDirectionType.REVERSED -> filterReversePortsByCounterpartPortNumber(counterpartPortNumber)
    }
  }

  /**
   * For example, with 5000 the result lists direct ports whose target is 5000, followed by
   * reversed ports whose counterpart is 5000.
   */
  fun List<ForwardedPort>.filterBackendForwardedPorts(portNumber: Int): List<ForwardedPort> =
    filterDirectPortsByTargetPortNumber(portNumber) +
    filterReversePortsByCounterpartPortNumber(portNumber)

  /**
   * This mirrors the backend filter with the fields swapped: direct ports are matched on their
   * counterpart number, then reversed ports on their target number.
   */
  fun List<ForwardedPort>.filterFrontendForwardedPorts(portNumber: Int): List<ForwardedPort> =
    filterDirectPortsByCounterpartPortNumber(portNumber) +
    filterReversePortsByTargetPortNumber(portNumber)

  /**
   * It uses the same tag rule as filterDirectForwardedPorts, and targetPortNumber must equal the
   * argument in either branch.
   */
  private fun List<ForwardedPort>.filterDirectPortsByTargetPortNumber(targetPortNumber: Int): List<ForwardedPort> {
    val result = mutableListOf<ForwardedPort>()

    for (port in this) {
      var isMatchingTag = port.configuration.isGlobalForwardedPort() && port.targetPortNumber == targetPortNumber

      if (!isMatchingTag) {
        isMatchingTag = port.configuration.isPerClientDirectForwardedPort() && port.targetPortNumber == targetPortNumber
      }

      if (isMatchingTag) {
        result += port
      }
    }

    return result
  }

  /**
   * This works like the target version above, but compares counterpartPortNumber.
   */
  private fun List<ForwardedPort>.filterDirectPortsByCounterpartPortNumber(counterpartPortNumber: Int): List<ForwardedPort> {
    val result = mutableListOf<ForwardedPort>()

    for (port in this) {
      var isMatchingTag = port.configuration.isGlobalForwardedPort() && port.counterpartPortNumber == counterpartPortNumber

      if (!isMatchingTag) {
        isMatchingTag = port.configuration.isPerClientDirectForwardedPort() && port.counterpartPortNumber == counterpartPortNumber
      }

      if (isMatchingTag) {
        result += port
      }
    }

    return result
  }

  /**
   * A port is kept only when it is per-client reversed and its targetPortNumber matches.
   */
  private fun List<ForwardedPort>.filterReversePortsByTargetPortNumber(targetPortNumber: Int): List<ForwardedPort> {
    val result = mutableListOf<ForwardedPort>()

    for (port in this) {
      if (port.configuration.isPerClientReversedForwardedPort() && port.targetPortNumber == targetPortNumber) {
        result += port
      }
    }

    return result
  }

  /**
   * A port is kept only when it is per-client reversed and its counterpartPortNumber matches.
   */
  private fun List<ForwardedPort>.filterReversePortsByCounterpartPortNumber(counterpartPortNumber: Int): List<ForwardedPort> {
    val result = mutableListOf<ForwardedPort>()

    for (port in this) {
      if (port.configuration.isPerClientReversedForwardedPort() && port.counterpartPortNumber == counterpartPortNumber) {
        result += port
      }
    }

    return result
  }
}

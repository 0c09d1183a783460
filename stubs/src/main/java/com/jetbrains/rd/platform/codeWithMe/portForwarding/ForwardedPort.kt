// Stands in for the IDE host: forwarded ports, their configuration and the per-client port listener topic.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

import com.intellij.openapi.client.ClientAppSession
import com.intellij.util.messages.Topic
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import javax.swing.Icon

enum class PortDirectionType { DIRECT, REVERSED }

sealed class PortType {
  object Global : PortType()
  data class PerClient(val direction: PortDirectionType) : PortType()
}

sealed class PortConfiguration {
  data class UrlExposure(val exposedUrl: String) : PortConfiguration()
  data class TcpForwarding(val type: PortType) : PortConfiguration()
}

val PortConfiguration.isExposedPort: Boolean get() = this is PortConfiguration.UrlExposure

val PortConfiguration.isPerClientReversedForwardedPort: Boolean
  get() = this is PortConfiguration.TcpForwarding && (type as? PortType.PerClient)?.direction == PortDirectionType.REVERSED

val PortConfiguration.isGlobalForwardedPort: Boolean
  get() = this is PortConfiguration.TcpForwarding && type == PortType.Global

val PortConfiguration.isPerClientDirectForwardedPort: Boolean
  get() = this is PortConfiguration.TcpForwarding && (type as? PortType.PerClient)?.direction == PortDirectionType.DIRECT

// The same predicates as callers also write them: as extension functions and as plain functions.
@JvmName("isExposedPortFun") fun PortConfiguration.isExposedPort(): Boolean = isExposedPort
@JvmName("isGlobalForwardedPortFun") fun PortConfiguration.isGlobalForwardedPort(): Boolean = isGlobalForwardedPort
@JvmName("isPerClientDirectForwardedPortFun") fun PortConfiguration.isPerClientDirectForwardedPort(): Boolean = isPerClientDirectForwardedPort
@JvmName("isPerClientReversedForwardedPortFun") fun PortConfiguration.isPerClientReversedForwardedPort(): Boolean = isPerClientReversedForwardedPort
@JvmName("isExposedPortOf") fun isExposedPort(configuration: PortConfiguration): Boolean = configuration.isExposedPort
@JvmName("isGlobalForwardedPortOf") fun isGlobalForwardedPort(configuration: PortConfiguration): Boolean = configuration.isGlobalForwardedPort
@JvmName("isPerClientReversedForwardedPortOf") fun isPerClientReversedForwardedPort(configuration: PortConfiguration): Boolean = configuration.isPerClientReversedForwardedPort

interface ForwardedPort {
  val targetPortNumber: Int
  val counterpartPortNumber: Int?
  val configuration: PortConfiguration
  val labels: Set<String>
  val name: String?
  val description: String?
}

/** Told of every change to a port a client forwards. */
interface PerClientPortListener {
  fun portAdded(session: ClientAppSession, port: ForwardedPort) {}
  fun portRemoved(session: ClientAppSession, port: ForwardedPort) {}
  fun nameChanged(session: ClientAppSession, port: ForwardedPort, oldName: String?, newName: String?) {}
  fun descriptionChanged(session: ClientAppSession, port: ForwardedPort, oldDescription: String?, newDescription: String?) {}
  fun iconChanged(session: ClientAppSession, port: ForwardedPort, oldIcon: Icon?, newIcon: Icon?) {}
  fun tooltipChanged(session: ClientAppSession, port: ForwardedPort, oldTooltip: String?, newTooltip: String?) {}
  fun becameReadOnly(session: ClientAppSession, port: ForwardedPort, reason: String?) {}
  fun exposedUrlChanged(session: ClientAppSession, port: ForwardedPort, newUrl: String) {}
  fun stateChanged(session: ClientAppSession, port: ForwardedPort, newState: ServerSocketPortState) {}

  companion object {
    @JvmField
    val TOPIC: Topic<PerClientPortListener> = Topic(PerClientPortListener::class.java)
  }
}

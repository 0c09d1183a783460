package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import javax.swing.Icon

/** The status column of a port row: its socket state and the icon shown for it. */
class PortStatusUiData {
  /**
   * Both stay null until a socket state is known.
   */
  val state = Property<ServerSocketPortState?>(null)
  val icon = Property<Icon?>(null)
}

/** One row of the port-forwarding tab, editable values held in properties. */
sealed class ForwardedPortUiData(port: ForwardedPort) {
  val forwardedPortProperty = Property<ForwardedPort?>(port)
  /**
   * A missing name or description shows as an empty string.
   */
  val nameProperty: Property<String>? = Property(port.name ?: "")
  val descriptionProperty: Property<String>? = Property(port.description ?: "")
  val remotePortValueProperty = Property(port.targetPortNumber.toString())
  /**
   * Open so that exposed rows show their URL in this column instead of a port.
   */
  open val localPortValueProperty: Property<String>? = Property(port.counterpartPortNumber?.toString() ?: "")
  val statusProperty: PortStatusUiData? = PortStatusUiData()
  val tooltipProperty = Property<String?>(null)
  val isReadOnlyProperty = Property(false)

  /**
   * Never null: an absent property reads as "".
   */
  val name: String get() = nameProperty?.value ?: ""

  /**
   * Only the state is written; the icon is left as it is.
   */
  fun updateStateDependentData(state: ServerSocketPortState) {
    statusProperty?.state?.set(state)
  }
}

class ForwardedDirectPortUiData(port: ForwardedPort) : ForwardedPortUiData(port)

class ForwardedReversePortUiData(port: ForwardedPort) : ForwardedPortUiData(port)

class ForwardedExposedPortUiData(port: ForwardedPort) : ForwardedPortUiData(port) {
  /**
   * A configuration that is not a URL exposure leaves this column empty.
   */
  override val localPortValueProperty: Property<String>? =
    Property((port.configuration as? PortConfiguration.UrlExposure)?.exposedUrl ?: "")
}

object ForwardPortUiDataFactory {
  /** The row for [port], of the kind its configuration gives; a row ends with [lifetime] no longer pointing at the port. */
  fun createUiDataFromForwardedPort(lifetime: Lifetime, port: ForwardedPort): ForwardedPortUiData {
    val data = when {
      // Exposure is checked first, so a port that also matches the per-client reversed check
      // becomes an exposed row.
      port.configuration.isExposedPort -> ForwardedExposedPortUiData(port)
      port.configuration.isPerClientReversedForwardedPort -> ForwardedReversePortUiData(port)
      else -> ForwardedDirectPortUiData(port)
    }
    // When the lifetime ends the row only drops its port reference; the row itself stays.
    lifetime.onTermination { data.forwardedPortProperty.set(null) }
    return data
  }
}

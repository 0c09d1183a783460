package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.platform.split.connection.F.Y.l.O
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigDurationProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigProperty
import com.intellij.util.application
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.threading.coroutines.launch
import com.jetbrains.rdserver.core.isConnected
import com.jetbrains.rdserver.session.SessionConnectionHost
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlinx.coroutines.delay

/**
 * The host's side of the connection configuration tab: the switch and the stored settings of
 * [ConnectionConfigurationWidgetService], and the states of the transports of the remote sessions' connections.
 */
class BackendConnectionConfigInternalWidgetModel(lifetime: Lifetime) : ConnectionConfigInternalWidgetModel {
  private val service = ApplicationManager.getApplication().getService(ConnectionConfigurationWidgetService::class.java)

  override val componentState: ConnectionConfigInternalWidgetModel.ComponentState = service.componentState

  override val enabledProperty: IProperty<Boolean?> = Property<Boolean?>(service.isEnabled()).apply {
    // A null written to the property stores false in the service.
    advise(lifetime) { service.enabled = it == true }
  }

  /**
   * Both delay properties store null in componentState while they hold the default, and the stored
   * value otherwise.
   */
  override val delayPingDirectProperty: ConnectionConfigDurationProperty =
    delayProperty(lifetime, PingKind.DIRECT, { componentState.delayPingDirect }, { componentState.delayPingDirect = it },
                  { componentState.delayPingDirectUnit }, { componentState.delayPingDirectUnit = it })

  override val delayPingUiProperty: ConnectionConfigDurationProperty =
    delayProperty(lifetime, PingKind.UI, { componentState.delayPingUi }, { componentState.delayPingUi = it },
                  { componentState.delayPingUiUnit }, { componentState.delayPingUiUnit = it })

  // The host measures no pings; the client does.
  override val pingsDirectProperty: Property<String> = Property("")
  override val pingUiProperty: Property<String> = Property("")

  override val connectionConfigProperties: List<ConnectionConfigProperty<*>> = emptyList()

  override val transportSpeedStateProperty: Property<String> = Property("")
  override val wireConnectionStateProperty: Property<String> = Property("")

  override fun resetConfiguration() {
    // Setting the defaults fires the advise handlers, which clear the stored values back to null.
    for (property in listOf(delayPingDirectProperty, delayPingUiProperty)) {
      property.value.set(DEFAULT_DELAY)
      property.unit.set(DEFAULT_DELAY_UNIT)
    }
  }

  override fun subscribeOnProxyState(lifetime: Lifetime) {
    for (session in remoteSessions())
      // Only the sessions present now are watched. Sessions added later show up through the
      // one-second updater.
      session.isConnected.advise(lifetime) { updateStates() }
  }

  override fun startWireStatsUpdater(lifetime: Lifetime) {
    lifetime.launch {
      // Ends only when the lifetime terminates and cancels this coroutine at delay().
      while (true) {
        updateStates()
        delay(1.seconds)
      }
    }
  }

  /** Shows the state of each connection's transport and of the wire at its bottom. */
  private fun updateStates() {
    val connections = connections()
    // joinToString uses ", " as separator. With no connections both properties become empty
    // strings.
    transportSpeedStateProperty.set(connections.joinToString { it.N().toString() })
    wireConnectionStateProperty.set(connections.joinToString { wireOf(it).N().toString() })
  }

  private fun delayProperty(lifetime: Lifetime, kind: PingKind,
                            text: () -> String?, setText: (String?) -> Unit,
                            unit: () -> String?, setUnit: (String?) -> Unit): ConnectionConfigDurationProperty {
    val property = ConnectionConfigDurationProperty(kind.description, text() ?: DEFAULT_DELAY,
                                                    unit()?.let(DurationUnit::valueOf) ?: DEFAULT_DELAY_UNIT)
    // Storing null for the default keeps untouched settings out of the saved state.
    property.value.advise(lifetime) { value -> setText(value.takeIf { it != DEFAULT_DELAY }) }
    property.unit.advise(lifetime) { value -> setUnit(value.takeIf { it != DEFAULT_DELAY_UNIT }?.name) }
    return property
  }

  companion object {
    const val DEFAULT_DELAY: String = "1"
    val DEFAULT_DELAY_UNIT: DurationUnit = DurationUnit.SECONDS

    fun remoteSessions(): List<ClientAppSession> = ClientSessionsUtil.sessions(application, ClientKind.REMOTE)

    /**
     * distinct keeps a connection once even when several sessions return it.
     */
    fun connections(): List<O> = remoteSessions().flatMap { SessionConnectionHost.getInstance(it).getConnectionManager().getConnections() }.distinct()

    /** The bottom layer of [connection]: the layer that runs over itself. */
    private fun wireOf(connection: O): O {
      var layer = connection
      // The comparison is by identity, not equals. A chain with no layer that returns itself never
      // ends this loop.
      while (layer.F() !== layer)
        layer = layer.F()
      return layer
    }
  }
}

package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.components.BaseState
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigDurationProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigProperty
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import kotlin.time.DurationUnit

/** What the internal connection configuration tab shows and edits. */
interface ConnectionConfigInternalWidgetModel {
  /**
   * Nullable, so null is a third state besides true and false.
   */
  val enabledProperty: IProperty<Boolean?>
  val componentState: ComponentState
  val delayPingDirectProperty: ConnectionConfigDurationProperty
  val delayPingUiProperty: ConnectionConfigDurationProperty
  val pingsDirectProperty: IPropertyView<String>
  val pingUiProperty: IPropertyView<String>
  val connectionConfigProperties: List<ConnectionConfigProperty<*>>
  val transportSpeedStateProperty: IPropertyView<String>
  val wireConnectionStateProperty: IPropertyView<String>

  fun resetConfiguration()
  fun subscribeOnProxyState(lifetime: Lifetime)
  fun startWireStatsUpdater(lifetime: Lifetime)

  /** The stored state of the tab: which panels are expanded, and the ping delays edited (null: the default). */
  class ComponentState : BaseState() {
    // Ping and connection state panels start expanded, the configuration panel collapsed.
    var pingPanelExpanded by property(true)
    var connectionStatePanelExpanded by property(true)
    var connectionConfigPanelExpanded by property(false)
    // Amount and unit are stored as separate strings and change independently.
    var delayPingDirect by string()
    var delayPingDirectUnit by string()
    var delayPingUi by string()
    var delayPingUiUnit by string()
  }

  companion object {
    /**
     * The only units a ping delay can be edited in; nanoseconds through hours are not offered.
     */
    val durationUnitValues: List<DurationUnit> = listOf(DurationUnit.MILLISECONDS, DurationUnit.SECONDS, DurationUnit.MINUTES)
  }
}

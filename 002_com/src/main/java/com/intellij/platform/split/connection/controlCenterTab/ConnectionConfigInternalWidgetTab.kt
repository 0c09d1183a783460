/*
 * Builds a scrollable control-center panel for connection settings: an enable checkbox with a
 * reset link, a label shown while disabled, and collapsible sections for ping delays, transport
 * and wire state with drop buttons, and editable numeric properties. getControl binds the model
 * that a subclass supplies through getModel for the given lifetime, and every panel builder then
 * reads that shared model through the model getter. Panel and link visibility react to
 * enabledProperty and to property changes, while each collapsible section writes its expanded flag
 * back into componentState. All UI texts and error messages come from decode, which resolves and
 * caches entries of a companion string table.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.BaseState
import com.intellij.openapi.components.StoredProperty
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigDurationProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigIntProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigProperty
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.BeScrollbarPolicy
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.ui.bedsl.button
import com.jetbrains.rd.ui.bedsl.link
import com.jetbrains.rd.ui.bedsl.dsl.SpanGridBuilder
import com.jetbrains.rd.ui.bedsl.dsl.VerticalGridBuilder
import com.jetbrains.rd.ui.bedsl.dsl.checkbox
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.scrollablePanel
import com.jetbrains.rd.ui.bedsl.dsl.textBox
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.dsl.withCustomTextStyle
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.withValidationRule
import com.jetbrains.rd.ui.bedsl.extensions.inCollapsiblePanel
import com.jetbrains.rd.ui.bedsl.extensions.setVisibility
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.DurationUnit
import org.jetbrains.annotations.ApiStatus

/**
 * Subclasses supply the model and the two drop actions; isAvailable, getControl and
 * addAdditionalPanels may be overridden to change availability or add rows.
 */
@ApiStatus.Internal
abstract class ConnectionConfigInternalWidgetTab : ConnectionConfigInternalWidgetCustomizationSingleSide {

  /**
   * Called once per getControl, inside the lifetime bracket; the returned model is subscribed to
   * proxy state and has its wire stats updater started for that same lifetime.
   */
  abstract fun getModel(lifetime: Lifetime, project: Project): ConnectionConfigInternalWidgetModel

  /**
   * Invoked when the button in the transport row is pressed.
   */
  abstract fun dropTransport(project: Project)

  /**
   * Invoked when the button in the wire row is pressed.
   */
  abstract fun dropWire(project: Project)

  /**
   * Non-null only while the lifetime last passed to getControl is alive; its termination sets it
   * back to null.
   */
  private var _model: ConnectionConfigInternalWidgetModel? = null
  /**
   * Throws through error when read before getControl has bound a model or after that lifetime
   * ended; every builder, subscription and the reset check go through this getter.
   */
  protected val model: ConnectionConfigInternalWidgetModel
    get() {
      return _model ?: error(decode(571858410 - 30764, 571858410 - 52437, 132938399571762L.toInt()))
    }

  /**
   * Names of componentState properties that requireReset leaves out when comparing against
   * defaults, so changing only these never makes the reset link appear.
   */
  private val propertiesExpandState = arrayOf(
    decode(-1552786290 - 17578, 1552786290 + 23089, 47943167126880L.toInt()),
    decode(-1552786290 - 17577, -1552786290 - 62, 47943167126880L.toInt()),
    decode(-1552786290 - 17576, 1552786290 + 4674, 47943167126880L.toInt()),
    decode(-1552786290 - 17575, -1552786290 - 19104, 47943167126880L.toInt())
  )

  /**
   * Looks up the application-level ConnectionConfigurationWidgetService; if it is absent, throws a
   * RuntimeException whose message carries the service class name, its class loader and the
   * current ClientId, which may be null.
   */
  open fun isAvailable(project: Project): Boolean {
    val serviceClass = ConnectionConfigurationWidgetService::class.java
    val service = ApplicationManager.getApplication().getService(serviceClass)
                  ?: throw RuntimeException(decode(-1520674140 - -9304, 1520674140 + 17844, 9357213058173L.toInt()) + serviceClass.name +
                                            decode(-1520674140 - -9307, 1520674140 + 17354, 9357213058173L.toInt()) + serviceClass.classLoader +
                                            decode(-1520674140 - -9306, 1520674140 - 9541, 9357213058173L.toInt()) + ClientId.currentOrNull + ')')
    return service.isAvailable()
  }

  /**
   * bracketIfAlive runs the first block only if the lifetime is still alive and runs the second
   * when it terminates, so the model exists exactly as long as the controls built below, which
   * read it immediately.
   */
  open fun getControl(lifetime: Lifetime, project: Project): BeControl {
    lifetime.bracketIfAlive({
                              _model = getModel(lifetime, project).also {
                                it.subscribeOnProxyState(lifetime)
                                it.startWireStatsUpdater(lifetime)
                              }
                            }, { _model = null })

    // All three grids are built up front and stay in the tree; only their visibility changes
    // afterwards.
    return scrollablePanel(vScrollBarPolicy = BeScrollbarPolicy.VERTICAL) {
      val enableTogglePanel: BeGrid = verticalGrid {
        enableTogglePanel(lifetime)
      }

      val disabledTextPanel: BeGrid = verticalGrid {
        disabledTextPanel()
      }

      val connectionPanel: BeGrid = verticalGrid {
        pingPanel(lifetime)
        connectionStatePanel(lifetime, project)
        connectionConfigPanel(lifetime)
        addAdditionalPanels(this, lifetime, project)
      }

      // A null value counts as disabled, like false: the disabled text is shown and the connection
      // panel hidden, so exactly one of the two is visible at a time.
      model.enabledProperty.advise(lifetime) { enabled ->
        disabledTextPanel.setVisibility(enabled == null || enabled == false)
        connectionPanel.setVisibility(enabled == true)
      }

      verticalGrid {
        row { enableTogglePanel }
        row { disabledTextPanel }
        row { connectionPanel }
      }.withMargin(15, 20, 20, 20)
    }
  }

  /**
   * Empty by default; it runs after the config section inside the connection grid, so added rows
   * appear last and are hidden together with that grid while disabled.
   */
  open fun addAdditionalPanels(grid: VerticalGridBuilder, lifetime: Lifetime, project: Project) {
  }

  /**
   * newRowChild starts a row and existingRowChild appends to it, so the checkbox and reset link
   * share one row; the checkbox is bound to enabledProperty for the lifetime.
   */
  private fun VerticalGridBuilder.enableTogglePanel(lifetime: Lifetime) {
    row {
      verticalGrid(decode(-1208334330 - -62585, -1208334330 - -47429, 105526138177250L.toInt())) {
        newRowChild(BeSizingType.Fit, BeSizingType.Fit) {
          checkbox(PlatformSplitBundle.message(decode(-1271247930 - 925, 1271247930 - 4894, 109855402259127L.toInt())), model.enabledProperty, lifetime)
        }

        existingRowChild(BeSizingType.Fit) {
          createResetButton(lifetime)
        }
      }
    }
  }

  /**
   * Returns false whenever the service reports the feature disabled; otherwise true only if some
   * stored componentState property outside propertiesExpandState differs from its default. A
   * missing service throws the same kind of RuntimeException as isAvailable.
   */
  private fun requireReset(): Boolean {
    val serviceClass = ConnectionConfigurationWidgetService::class.java
    val service = ApplicationManager.getApplication().getService(serviceClass)
                  ?: throw RuntimeException(decode(112851270 + 56844, -112851270 + -62426, 118953527143899L.toInt()) + serviceClass.name +
                                            decode(112851270 + 56843, -112851270 + -50205, 118953527143899L.toInt()) + serviceClass.classLoader +
                                            decode(112851270 + 56842, 112851270 + 64132, 118953527143899L.toInt()) + ClientId.currentOrNull + ')')
    val state = service.isEnabled()

    if (!state)
      return false

    // Example: if only properties named in propertiesExpandState differ, the filter drops them,
    // every remaining one equals its default, and the result is false.
    return !model.componentState.isEqualToDefault { it.name !in propertiesExpandState }
  }

  /**
   * Treats every stored property as StoredProperty of Any, keeps those passing the filter and
   * requires all of them to equal their defaults; an empty filtered list yields true, because all
   * is true on empty input.
   */
  private fun BaseState.isEqualToDefault(filter: (StoredProperty<Any>) -> Boolean = { true }): Boolean {
    @Suppress("UNCHECKED_CAST")
    return (this.__getProperties() as Iterable<StoredProperty<Any>>)
      .filter(filter)
      .all(StoredProperty<Any>::isEqualToDefault)
  }

  /**
   * Shown only while enabledProperty is not true, indented by DISABLED_LABEL_MARGIN_LEFT.
   */
  private fun VerticalGridBuilder.disabledTextPanel() {
    row {
      label(PlatformSplitBundle.message(decode(-412346220 - 21902, -412346220 - 17993, 40960690747807L.toInt()))).withMargin(left = DISABLED_LABEL_MARGIN_LEFT)
    }
  }

  /**
   * Clicking calls model.resetConfiguration; the block below recomputes visibility on each
   * relevant change and once at creation.
   */
  private fun createResetButton(lifetime: Lifetime): BeLink = link(PlatformSplitBundle.message(decode(-1328001240 - -54764, -1328001240 - -61740, 49571184582529L.toInt())), lifetime) {
    model.resetConfiguration()
  }.apply {
    // While disabled the link is hidden whatever the settings are; when enabled it depends on
    // requireReset.
    model.enabledProperty.advise(lifetime) { enable -> setVisibility(enable == true && requireReset()) }
    // An empty delay text shows the link even if requireReset is false; any other text defers to
    // requireReset.
    model.delayPingDirectProperty.subscribeOnChange(lifetime) { durationEntry ->
      setVisibility(durationEntry.value.isEmpty() || requireReset())
    }
    model.delayPingUiProperty.subscribeOnChange(lifetime) { durationEntry ->
      setVisibility(durationEntry.value.isEmpty() || requireReset())
    }

    // Every config property change re-runs the full comparison, not just a check of the changed
    // field.
    for (property in model.connectionConfigProperties)
      property.subscribeOnChange(lifetime) { setVisibility(requireReset()) }

    // Sets the initial state, because the subscriptions above fire only on later changes.
    setVisibility(requireReset())
  }

  /**
   * Two ping rows in one collapsible section; its initial expansion comes from
   * componentState.pingPanelExpanded and every toggle is written back so the state survives
   * rebuilding the control.
   */
  private fun VerticalGridBuilder.pingPanel(lifetime: Lifetime) {
    row {
      verticalGrid(decode(-170784210 + -39948, 170915280 - 64057, 64823770567814L.toInt())) {
        createPingRow(lifetime, PingKind.DIRECT)
        createPingRow(lifetime, PingKind.UI)
      }.inCollapsiblePanel(PlatformSplitBundle.message(decode(-170784210 + -39947, 170784210 + 58637, 64823770567814L.toInt())), model.componentState.pingPanelExpanded).apply {
        isExpanded.advise(lifetime) { expanded ->
          model.componentState.pingPanelExpanded = expanded
        }
      }
    }
  }

  /**
   * Builds one row: description, live ping text in monospace with minimum width 50, a fixed label,
   * the validated delay text box, and a unit combo box.
   */
  private fun SpanGridBuilder.createPingRow(lifetime: Lifetime, kind: PingKind) {
    val pingProperty: IPropertyView<String> = when (kind) {
      PingKind.DIRECT -> model.pingsDirectProperty
      PingKind.UI -> model.pingUiProperty
    }

    val delay: ConnectionConfigDurationProperty = when (kind) {
      PingKind.DIRECT -> model.delayPingDirectProperty
      PingKind.UI -> model.delayPingUiProperty
    }.apply {
      // Non-numeric stored delays are cleared before binding: "abc" or "1.5" becomes "", "250" is
      // kept. Parsing here uses Long while validation uses Int, so "3000000000" is kept but then
      // fails validation.
      if (value.value.toLongOrNull() == null)
        value.set("")
    }

    newRowChild(BeSizingType.Fit, BeSizingType.Fit) {
      label(kind.description).withSubItemMargin()
    }

    existingRowChild(BeSizingType.Fit) {
      label(pingProperty, lifetime).withCustomTextStyle(BeFontStyle.MONOSPACE).withMinSize(50).withMargin(left = 20)
    }

    existingRowChild(BeSizingType.Fit) {
      label(PlatformSplitBundle.message(decode(-962971290 - -50153, 962971290 - 18886, 75929763891177L.toInt()))).withMargin(left = 25)
    }

    existingRowChild(BeSizingType.Fit) {
      textBox(delay.value, lifetime).withValidationRule(lifetime, this@ConnectionConfigInternalWidgetTab::intValueTextBoxValidationRule).withMargin(left = 5)
    }

    existingRowChild(BeSizingType.Fit) {
      durationUnitComboBox(lifetime, delay)
    }
  }

  /**
   * Collapsible section for the transport and wire rows, with expansion persisted in
   * connectionStatePanelExpanded the same way as the ping section.
   */
  private fun VerticalGridBuilder.connectionStatePanel(lifetime: Lifetime, project: Project) {
    row {
      verticalGrid(decode(539615190 + 1431, -539615190 - -3420, 79285635899338L.toInt())) {
        transportPanel(lifetime, project)
        wirePanel(lifetime, project)
      }.inCollapsiblePanel(PlatformSplitBundle.message(decode(539615190 + 1428, 539615190 - 2561, 79285635899338L.toInt())), model.componentState.connectionStatePanelExpanded).apply {
        isExpanded.advise(lifetime) { expanded ->
          model.componentState.connectionStatePanelExpanded = expanded
        }
      }
    }
  }

  /**
   * The transport state label uses Fill sizing, so it takes the remaining row width before the
   * drop button.
   */
  private fun SpanGridBuilder.transportPanel(lifetime: Lifetime, project: Project) {
    newRowChild(BeSizingType.Fit, BeSizingType.Fit) {
      label(PlatformSplitBundle.message(decode(-814337910 + -44773, 814337910 + 24274, 45362630212356L.toInt()))).withSubItemMargin()
    }
    existingRowChild(BeSizingType.Fill) {
      label(model.transportSpeedStateProperty, lifetime).withCustomTextStyle(BeFontStyle.MONOSPACE)
    }

    existingRowChild(BeSizingType.Fit) {
      button(PlatformSplitBundle.message(decode(1557766950 - 36775, -1557766950 - -33631, 4013057190365L.toInt())), lifetime) {
        dropTransport(project)
      }.withMargin(left = 20)
    }
  }

  /**
   * Same layout as the transport row, but the state label is Fit-sized and the button calls
   * dropWire.
   */
  private fun SpanGridBuilder.wirePanel(lifetime: Lifetime, project: Project) {
    newRowChild(BeSizingType.Fit, BeSizingType.Fit) {
      label(PlatformSplitBundle.message(decode(2063828220 - 59914, 2063828220 - 53887, 137625700835409L.toInt()))).withSubItemMargin()
    }
    existingRowChild(BeSizingType.Fit) {
      label(model.wireConnectionStateProperty, lifetime).withCustomTextStyle(BeFontStyle.MONOSPACE)
    }

    existingRowChild(BeSizingType.Fit) {
      button(PlatformSplitBundle.message(decode(1982958030 + 30235, -1982958030 - 29425, 45451326899525L.toInt())), lifetime) {
        dropWire(project)
      }.withMargin(left = 20)
    }
  }

  /**
   * Collapsible section listing connectionConfigProperties, with expansion persisted in
   * connectionConfigPanelExpanded.
   */
  private fun VerticalGridBuilder.connectionConfigPanel(lifetime: Lifetime) {
    row {
      verticalGrid(decode(-193852530 - -14115, 193852530 - 9728, 17274164639772L.toInt())) {
        connectionControlPanel(lifetime)
      }.inCollapsiblePanel(PlatformSplitBundle.message(decode(-193852530 - -14116, -193852530 - 2369, 17274164639772L.toInt())), model.componentState.connectionConfigPanelExpanded).apply {
        isExpanded.advise(lifetime) { expanded ->
          model.componentState.connectionConfigPanelExpanded = expanded
        }
      }
    }
  }

  /**
   * The receiver is SpanGridBuilder, so this call resolves to the SpanGridBuilder overload below,
   * not to the VerticalGridBuilder one above.
   */
  private fun SpanGridBuilder.connectionControlPanel(lifetime: Lifetime) {
    connectionConfigPanel(lifetime)
  }

  /**
   * Adds one row per property in model order; an empty list leaves the section empty.
   */
  private fun SpanGridBuilder.connectionConfigPanel(lifetime: Lifetime) {
    for (property in model.connectionConfigProperties)
      addConnectionConfigProperty(lifetime, property)
  }

  /**
   * Row layout: property name, validated text box with margin 10, then a unit combo box or a
   * suffix label depending on the property type.
   */
  private fun SpanGridBuilder.addConnectionConfigProperty(lifetime: Lifetime, property: ConnectionConfigProperty<*>) {
    newRowChild(BeSizingType.Fit, BeSizingType.Fit) {
      label(property.name).withSubItemMargin()
    }

    // Same clearing as for ping delays: a value that does not parse as Long is replaced by an
    // empty string before the text box binds to it.
    property.value.apply {
      if (value.toLongOrNull() == null)
        set("")
    }

    existingRowChild(BeSizingType.Fit) {
      textBox(property.value, lifetime).withValidationRule(lifetime, this@ConnectionConfigInternalWidgetTab::intValueTextBoxValidationRule).withMargin(left = 10)
    }

    // Duration properties get an editable unit combo box, int properties a fixed suffix wrapped in
    // a new Property, and any other subtype fails with error while the row is built.
    val control: BeControl = when (property) {
      is ConnectionConfigDurationProperty -> durationUnitComboBox(lifetime, property)
      is ConnectionConfigIntProperty -> label(Property(property.suffix), lifetime)
      else -> error(decode(1094827710 - 1514, 1094827710 - 768, 120346078446146L.toInt()))
    }

    existingRowChild(BeSizingType.Fit) {
      control.withMargin(left = 5)
    }
  }

  /**
   * Returns one failure result for text that does not parse as Int, another for negative numbers,
   * and passes otherwise: "" or "x" gives the first, "-5" the second, "0" and "12" pass.
   */
  private fun intValueTextBoxValidationRule(valueString: String): ValidationCheckResult {
    val integer = valueString.toIntOrNull()
                  ?: return ValidationCheckResult(decode(738055170 + 11021, -738055170 - -20596, 61307101234584L.toInt()))
    if (integer < 0)
      return ValidationCheckResult(decode(738055170 + 11014, -738055170 - 1525, 61307101234584L.toInt()))
    return ValidationCheckResult(state = ValidationStates.validationPassed)
  }

  /**
   * Offers ConnectionConfigInternalWidgetModel.durationUnitValues, rendered through shorten, bound
   * to property.unit and capped at width 150.
   */
  private fun durationUnitComboBox(lifetime: Lifetime, property: ConnectionConfigDurationProperty): BeControl = combobox(property.unit, lifetime, ConnectionConfigInternalWidgetModel.durationUnitValues) { unit ->
    label(unit.shorten())
  }.withMargin(left = 5).withMaxSize(150)

  /**
   * Protected so subclass rows added through addAdditionalPanels can use the same left indent as
   * the built-in rows.
   */
  protected fun BeControl.withSubItemMargin(): BeControl {
    return this.withMargin(left = SUB_ITEM_MARGIN_LEFT)
  }

  /**
   * Only MILLISECONDS gets a decoded short text; every other unit shows its enum name, for example
   * SECONDS.
   */
  @NlsSafe
  private fun DurationUnit.shorten(): String = when (this) {
    DurationUnit.MILLISECONDS -> decode(-1878102030 - -58324, -1878102030 - -51368, 29401468070228L.toInt())
    else -> name
  }

  companion object {
    /**
     * Left indent of each row's leading label.
     */
    private const val SUB_ITEM_MARGIN_LEFT = 20
    /**
     * Left indent of the label shown while disabled.
     */
    private const val DISABLED_LABEL_MARGIN_LEFT = 27

    // Packed string table; each entry is decoded on first use by decode().
    private val encodedStrings: Array<String?> = arrayOfNulls<String>(44).also { table ->
      val next = unpackStrings("", '\u0011'.code, 2, table, 0)
      // The second block starts at the slot the first returned, so entries from both blocks sit
      // next to each other in the table.
      unpackStrings("", 'I'.code, 46, table, next)
    }
    /**
     * Cache parallel to encodedStrings; a slot is filled on the first decode of that index.
     */
    private val decodedStrings: Array<String?> = arrayOfNulls(44)

    // Splits a length-prefixed packed string into table entries, starting at the given slot; returns the next free slot.
    private fun unpackStrings(packed: String, firstLength: Int, salt: Int, table: Array<String?>, start: Int): Int {
      // count is the next table slot; offset starts at -1 so the increment at the top of each loop
      // lands on the first chunk, and later on the char after each length char.
      var count = start
      var length = firstLength
      var offset = -1
      while (true) {
        // Skips the length char read at the end of the previous pass; on the first pass it moves
        // from -1 to 0.
        offset++
        val chars = packed.substring(offset, offset + length).toCharArray()
        for (index in chars.indices) {
          // Masks repeat with period 7: positions 0 and 7 use 115, position 6 uses 122; each is
          // combined with salt before XOR.
          val mask = when (index % 7) {
            0 -> 115
            1 -> 15
            2 -> 87
            3 -> 89
            4 -> 110
            5 -> 52
            else -> 122
          }
          chars[index] = (chars[index].code xor (salt xor mask)).toChar()
        }
        // Entries are interned, so equal texts share one instance.
        table[count++] = String(chars).intern()
        // Example: with length 3 at offset 0, chars 0..2 form the entry, offset becomes 3,
        // packed[3] is the next length and the next pass starts at 4.
        offset += length
        // Stops once the offset reaches the end of the input and returns the first free slot for
        // the caller.
        if (offset >= packed.length)
          return count
        length = packed[offset].code
      }
    }

    /**
     * index comes from seed xor key xor 0x3a84 limited to 16 bits and must fall inside the 44-slot
     * tables, or the array access throws.
     */
    private fun decode(seed: Int, shift: Int, key: Int): String {
      val index = (seed xor key xor 0x3a84) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // base is picked from the low byte of the first encoded char through a fixed 256-entry
        // lookup; the else branch covers 255.
        val base = when (chars[0].code and 0xff) {
          0 -> 126
          1 -> 96
          2 -> 209
          3 -> 189
          4 -> 87
          5 -> 131
          6 -> 25
          7 -> 250
          8 -> 124
          9 -> 70
          10 -> 59
          11 -> 176
          12 -> 3
          13 -> 43
          14 -> 239
          15 -> 246
          16 -> 103
          17 -> 232
          18 -> 186
          19 -> 104
          20 -> 51
          21 -> 227
          22 -> 81
          23 -> 64
          24 -> 213
          25 -> 135
          26 -> 77
          27 -> 86
          28 -> 230
          29 -> 242
          30 -> 49
          31 -> 196
          32 -> 146
          33 -> 90
          34 -> 170
          35 -> 158
          36 -> 56
          37 -> 120
          38 -> 53
          39 -> 95
          40 -> 183
          41 -> 149
          42 -> 137
          43 -> 199
          44 -> 69
          45 -> 23
          46 -> 200
          47 -> 10
          48 -> 203
          49 -> 187
          50 -> 238
          51 -> 66
          52 -> 155
          53 -> 26
          54 -> 240
          55 -> 247
          56 -> 192
          57 -> 166
          58 -> 151
          59 -> 184
          60 -> 219
          61 -> 5
          62 -> 237
          63 -> 117
          64 -> 147
          65 -> 252
          66 -> 185
          67 -> 28
          68 -> 125
          69 -> 212
          70 -> 39
          71 -> 20
          72 -> 221
          73 -> 35
          74 -> 121
          75 -> 31
          76 -> 93
          77 -> 50
          78 -> 100
          79 -> 98
          80 -> 173
          81 -> 178
          82 -> 179
          83 -> 127
          84 -> 111
          85 -> 225
          86 -> 175
          87 -> 245
          88 -> 201
          89 -> 24
          90 -> 182
          91 -> 136
          92 -> 172
          93 -> 107
          94 -> 40
          95 -> 236
          96 -> 6
          97 -> 233
          98 -> 19
          99 -> 169
          100 -> 163
          101 -> 248
          102 -> 63
          103 -> 14
          104 -> 197
          105 -> 41
          106 -> 190
          107 -> 154
          108 -> 109
          109 -> 16
          110 -> 4
          111 -> 73
          112 -> 207
          113 -> 44
          114 -> 144
          115 -> 243
          116 -> 74
          117 -> 208
          118 -> 57
          119 -> 110
          120 -> 34
          121 -> 216
          122 -> 58
          123 -> 7
          124 -> 214
          125 -> 211
          126 -> 217
          127 -> 106
          128 -> 91
          129 -> 102
          130 -> 75
          131 -> 159
          132 -> 108
          133 -> 152
          134 -> 89
          135 -> 54
          136 -> 180
          137 -> 33
          138 -> 254
          139 -> 195
          140 -> 134
          141 -> 13
          142 -> 30
          143 -> 88
          144 -> 72
          145 -> 79
          146 -> 27
          147 -> 253
          148 -> 29
          149 -> 8
          150 -> 139
          151 -> 177
          152 -> 130
          153 -> 229
          154 -> 228
          155 -> 241
          156 -> 105
          157 -> 15
          158 -> 128
          159 -> 80
          160 -> 133
          161 -> 224
          162 -> 222
          163 -> 71
          164 -> 118
          165 -> 48
          166 -> 156
          167 -> 65
          168 -> 84
          169 -> 45
          170 -> 198
          171 -> 76
          172 -> 32
          173 -> 17
          174 -> 37
          175 -> 174
          176 -> 122
          177 -> 38
          178 -> 165
          179 -> 202
          180 -> 46
          181 -> 0
          182 -> 142
          183 -> 47
          184 -> 234
          185 -> 164
          186 -> 52
          187 -> 55
          188 -> 235
          189 -> 153
          190 -> 2
          191 -> 68
          192 -> 150
          193 -> 97
          194 -> 115
          195 -> 191
          196 -> 22
          197 -> 231
          198 -> 171
          199 -> 82
          200 -> 181
          201 -> 9
          202 -> 168
          203 -> 101
          204 -> 157
          205 -> 161
          206 -> 143
          207 -> 21
          208 -> 85
          209 -> 210
          210 -> 140
          211 -> 194
          212 -> 112
          213 -> 113
          214 -> 223
          215 -> 116
          216 -> 251
          217 -> 1
          218 -> 119
          219 -> 67
          220 -> 220
          221 -> 193
          222 -> 92
          223 -> 129
          224 -> 132
          225 -> 83
          226 -> 188
          227 -> 205
          228 -> 204
          229 -> 94
          230 -> 61
          231 -> 78
          232 -> 167
          233 -> 215
          234 -> 114
          235 -> 18
          236 -> 141
          237 -> 218
          238 -> 244
          239 -> 138
          240 -> 62
          241 -> 42
          242 -> 249
          243 -> 123
          244 -> 11
          245 -> 160
          246 -> 148
          247 -> 162
          248 -> 99
          249 -> 255
          250 -> 12
          251 -> 60
          252 -> 206
          253 -> 226
          254 -> 145
          else -> 36
        }
        // Two start masks come from shift xor key: the low byte for even positions and the next
        // byte for odd ones, each minus base and wrapped into 0..255; for example a low byte of 10
        // with base 126 gives -116, then 140.
        val mixed = shift xor key
        var evenMask = (mixed and 0xff) - base
        if (evenMask < 0)
          evenMask += 256
        var oddMask = ((mixed and 0xffff) ushr 8) - base
        if (oddMask < 0)
          oddMask += 256
        // Even and odd positions keep separate chained masks, and each update uses the char just
        // decoded, so decoding must run left to right from position 0.
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenMask).toChar()
            // Rotates the 8-bit mask right by 3, then mixes in the decoded char: mask 0x01 becomes
            // 0x20 before the XOR.
            evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddMask).toChar()
            oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[position].code) and 0xff
          }
        }
        // Caches the interned result so later calls with the same index skip decoding.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}

// Stands in for the IDE host: the Be UI protocol model, a tree of controls whose state the frontend shows.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property

enum class BeFontStyle { REGULAR, MONOSPACE }

enum class BeScrollbarPolicy { NONE, VERTICAL, HORIZONTAL, BOTH }

enum class BeSizingType { Fit, Fill }

@Suppress("EnumEntryName")
enum class ValidationStates { validationPassed, validationError, validationWarning }

/** A control: its visibility, margins (top, left, bottom, right), sizes, text style and validation. */
enum class ControlVisibility { Visible, Hidden }

open class BeControl {
  val visible: Property<ControlVisibility> = Property(ControlVisibility.Visible)
  val enabled: Property<Boolean> = Property(true)
  val focusable: Property<Boolean> = Property(true)
  val tooltip: Property<String?> = Property(null)
  val controlId: Property<String> = Property("")
  val dataId: OptProperty<Any> = OptProperty()
  var preferredSize: BeControlSize? = null
  var minimumSize: BeControlSize? = null
  var maximumSize: BeControlSize? = null
  var border: BeBorder? = null
  var margin: IntArray = IntArray(4)
  var minSize: Int? = null
  var maxSize: Int? = null
  var textStyle: BeFontStyle = BeFontStyle.REGULAR
  val validation: Property<ValidationStates> = Property(ValidationStates.validationPassed)
  val validationMessage: Property<String?> = Property(null)
}

/** Rows of cells; each row holds the controls placed on it with their sizing. */
class BeGrid(val id: String?, val rows: List<List<Pair<BeSizingType, BeControl>>>) : BeControl()

/** A control that shows a text; [shortcutIndex] is the index of its mnemonic letter, or -1. */
abstract class BeAbstractText : BeControl() {
  val shortcutIndex: Property<Int> = Property(-1)
}

class BeLabel(val text: IProperty<String>, val multiline: Boolean = false) : BeAbstractText() {
  constructor(multiline: Boolean) : this(Property(""), multiline)
}

class BeRichText : BeAbstractText() {
  val text: Property<RdRichText> = Property(RdRichText(emptyList()))
}

open class BeButton(val text: String, val action: () -> Unit) : BeControl()

class BeLink(text: String, action: () -> Unit) : BeButton(text, action)

class BeCheckbox(val text: String, val checked: IProperty<Boolean?>) : BeControl()

class BeTextBox(val text: IProperty<String>) : BeControl() {
  val validationStyle: Property<ValidationStyle> = Property(ValidationStyle.Border)
}

/** A drop-down of rendered items; the client selects one by its index. */
class BeComboBox(values: List<BeControl>) : BeControlWithValidationOnProperty() {
  val values: MutableList<BeControl> = ArrayList(values)
  val selectedIndex: Property<Int> = Property(-1)
}

class BeScrollPanel(val content: BeControl, val vScrollBarPolicy: BeScrollbarPolicy) : BeControl()

class BeCollapsiblePanel(val title: String, val content: BeControl, expanded: Boolean) : BeControl() {
  val isExpanded: Property<Boolean> = Property(expanded)
}

/** A control that wraps another one and adds behaviour to it. */
class BeBehaviorControl(val control: BeControl) : BeControl() {
  /** Actions the client triggers by a shortcut in the control, and by a double click. */
  val shortcuts: MutableMap<com.intellij.openapi.actionSystem.ShortcutSet, () -> Unit> = LinkedHashMap()
  var doubleClick: (() -> Unit)? = null
}

/** A component the client shows as the host paints it (Lux); [dataContext] answers the data requests made from it. */
class BeDirectTransferControl(val component: java.awt.Component, val dataContext: java.awt.Component) : BeControl()

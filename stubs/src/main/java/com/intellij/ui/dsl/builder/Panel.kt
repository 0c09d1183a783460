// Stands in for the IDE host: the Kotlin UI DSL (panels of rows of cells, bound to properties), laid out as plain Swing boxes.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.ui.ValidationInfo
import java.awt.event.ActionEvent
import java.awt.FlowLayout
import javax.swing.BoxLayout
import javax.swing.ButtonGroup
import javax.swing.Icon
import javax.swing.JButton
import javax.swing.JComboBox
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JRadioButton
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener
import kotlin.reflect.KMutableProperty0

enum class AlignX { LEFT, CENTER, RIGHT, FILL }

enum class RightGap { SMALL, COLUMNS }

enum class TopGap { SMALL, MEDIUM }

interface SpacingConfiguration {
  val verticalComponentGap: Int
}

open class IntelliJSpacingConfiguration : SpacingConfiguration {
  override val verticalComponentGap: Int = 6
}

interface MutableProperty<T> {
  fun get(): T
  fun set(value: T)
}

fun <T> KMutableProperty0<T>.toMutableProperty(): MutableProperty<T> = object : MutableProperty<T> {
  override fun get(): T = this@toMutableProperty.get()
  override fun set(value: T) = this@toMutableProperty.set(value)
}

fun <T : Any> KMutableProperty0<T>.toNullableProperty(): MutableProperty<T?> = object : MutableProperty<T?> {
  override fun get(): T? = this@toNullableProperty.get()
  override fun set(value: T?) {
    if (value != null) this@toNullableProperty.set(value)
  }
}

fun panel(init: Panel.() -> Unit): DialogPanel {
  val dialogPanel = DialogPanel(FlowLayout(FlowLayout.LEFT))
  val root = Panel(dialogPanel, null)
  root.init()
  dialogPanel.add(root.component)
  return dialogPanel
}

open class Panel internal constructor(internal val dialogPanel: DialogPanel, internal open val group: ButtonsGroup?) {
  val component: JPanel = JPanel().apply { layout = BoxLayout(this, BoxLayout.Y_AXIS) }

  fun row(label: String? = null, init: Row.() -> Unit): Row {
    val row = Row(this)
    if (label != null) row.component.add(JLabel(label))
    row.init()
    component.add(row.component)
    return row
  }

  fun panel(init: Panel.() -> Unit): Panel = Panel(dialogPanel, group).also { it.init(); component.add(it.component) }

  /**
   * The spacing argument is ignored here; the real DSL lays out the nested rows with it.
   */
  fun customizeSpacingConfiguration(spacingConfiguration: SpacingConfiguration, init: Panel.() -> Unit) {
    init()
  }

  fun buttonsGroup(title: String? = null, init: Panel.() -> Unit): ButtonsGroup {
    val buttonsGroup = ButtonsGroup(dialogPanel, group)
    if (!title.isNullOrEmpty()) component.add(JLabel(title))
    buttonsGroup.init()
    component.add(buttonsGroup.component)
    return buttonsGroup
  }
}

/** Radio buttons of which one is selected; [bind] ties the selection to a property. */
class ButtonsGroup internal constructor(dialogPanel: DialogPanel, parent: ButtonsGroup?) : Panel(dialogPanel, parent) {
  override val group: ButtonsGroup get() = this

  internal val buttons = ButtonGroup()
  internal val values = mutableMapOf<JRadioButton, Any?>()

  fun <T> bind(prop: MutableProperty<T>, type: Class<T>): ButtonsGroup {
    values.entries.firstOrNull { it.value == prop.get() }?.key?.isSelected = true
    dialogPanel.registerApply {
      values.entries.firstOrNull { it.key.isSelected }?.let { prop.set(type.cast(it.value)) }
    }
    return this
  }
}

class Row internal constructor(private val parent: Panel) {
  val component: JPanel = JPanel(FlowLayout(FlowLayout.LEFT))

  private fun <T : JComponent> cell(c: T): Cell<T> {
    component.add(c)
    return Cell(c, parent.dialogPanel)
  }

  fun label(text: String): Cell<JLabel> = cell(JLabel(text))

  fun comment(text: String): Cell<JLabel> = cell(JLabel(text))

  fun icon(icon: Icon?): Cell<JLabel> = cell(JLabel(icon))

  fun radioButton(text: String, value: Any? = null): Cell<JRadioButton> {
    val button = JRadioButton(text)
    parent.group?.let { it.buttons.add(button); it.values[button] = value }
    return cell(button)
  }

  fun textFieldWithBrowseButton(browseDialogTitle: String): Cell<TextFieldWithBrowseButton> = cell(TextFieldWithBrowseButton(browseDialogTitle))

  fun <T> comboBox(items: Collection<T>): Cell<JComboBox<T>> = cell(JComboBox<T>().apply { items.forEach { addItem(it) } })

  fun link(text: String, action: (ActionEvent) -> Unit): Cell<JButton> =
    cell(JButton(text).apply { isBorderPainted = false; isContentAreaFilled = false; addActionListener(action) })

  /**
   * No gap is added here, unlike the real DSL, which puts space above the row.
   */
  fun topGap(gap: TopGap): Row = this
}

class Cell<T : JComponent> internal constructor(val component: T, internal val dialogPanel: DialogPanel) {
  /**
   * Does nothing here; the real DSL adds the gap after the cell.
   */
  fun gap(gap: RightGap): Cell<T> = this

  /**
   * Does nothing here; the real DSL aligns the cell in its column.
   */
  fun align(align: AlignX): Cell<T> = this

  fun applyToComponent(action: T.() -> Unit): Cell<T> = apply { component.action() }

  /** Calls [listener] whenever the user changes the component's text or selection. */
  fun onChanged(listener: (T) -> Unit): Cell<T> = apply {
    when (val c: JComponent = component) {
      is TextFieldWithBrowseButton -> c.textField.document.addDocumentListener(object : DocumentListener {
        override fun insertUpdate(e: DocumentEvent) = listener(component)
        override fun removeUpdate(e: DocumentEvent) = listener(component)
        override fun changedUpdate(e: DocumentEvent) = listener(component)
      })
      is javax.swing.AbstractButton -> c.addItemListener { listener(component) }
      is JComboBox<*> -> c.addItemListener { listener(component) }
    }
  }

  fun validationOnApply(callback: (T) -> ValidationInfo?): Cell<T> = apply { dialogPanel.registerValidator { callback(component) } }
}

fun Cell<JRadioButton>.selected(value: Boolean): Cell<JRadioButton> = apply { component.isSelected = value }

fun Cell<TextFieldWithBrowseButton>.bindText(prop: KMutableProperty0<String>): Cell<TextFieldWithBrowseButton> = apply {
  component.text = prop.get()
  dialogPanel.registerApply { prop.set(component.text) }
}

fun <T> Cell<JComboBox<T>>.bindItem(prop: MutableProperty<T?>): Cell<JComboBox<T>> = apply {
  component.selectedItem = prop.get()
  @Suppress("UNCHECKED_CAST")
  dialogPanel.registerApply { prop.set(component.selectedItem as T?) }
}

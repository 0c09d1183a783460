// Stands in for the IDE host: the Be DSL that builds control trees (grids, labels, inputs and their modifiers).
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeCheckbox
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlSizeCustom
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeScrollPanel
import com.jetbrains.ide.model.uiautomation.BeScrollbarPolicy
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property

/** Builds a grid of one control a row. */
class VerticalGridBuilder {
  internal val rows = ArrayList<List<Pair<BeSizingType, BeControl>>>()

  fun row(content: () -> BeControl) {
    rows.add(listOf(BeSizingType.Fill to content()))
  }
}

/** Builds a grid whose rows hold several controls: a new row starts with [newRowChild]. */
class SpanGridBuilder {
  internal val rows = ArrayList<MutableList<Pair<BeSizingType, BeControl>>>()

  fun newRowChild(rowSizing: BeSizingType, sizing: BeSizingType, content: () -> BeControl) {
    rows.add(mutableListOf(sizing to content()))
  }

  fun existingRowChild(sizing: BeSizingType, content: () -> BeControl) {
    (rows.lastOrNull() ?: mutableListOf<Pair<BeSizingType, BeControl>>().also { rows.add(it) }).add(sizing to content())
  }
}

fun verticalGrid(build: VerticalGridBuilder.() -> Unit): BeGrid = VerticalGridBuilder().apply(build).let { BeGrid(null, it.rows) }

fun verticalGrid(id: String, build: SpanGridBuilder.() -> Unit): BeGrid = SpanGridBuilder().apply(build).let { BeGrid(id, it.rows) }

fun scrollablePanel(vScrollBarPolicy: BeScrollbarPolicy = BeScrollbarPolicy.VERTICAL, content: () -> BeControl): BeControl =
  BeScrollPanel(content(), vScrollBarPolicy)

fun label(text: String): BeControl = BeLabel(Property(text))

fun label(text: IPropertyView<String>, lifetime: Lifetime): BeControl =
  BeLabel(Property(text.value).also { label -> text.advise(lifetime) { label.set(it) } })

fun checkbox(text: String, checked: IProperty<Boolean?>, lifetime: Lifetime): BeControl = BeCheckbox(text, checked)

fun textBox(text: IProperty<String>, lifetime: Lifetime): BeControl = BeTextBox(text)

fun <T> combobox(selected: IProperty<T>, lifetime: Lifetime, items: List<T>, render: (T) -> BeControl): BeControl =
  BeComboBox(items.map(render)).also { box ->
    box.selectedIndex.set(items.indexOf(selected.value))
    box.selectedIndex.change.advise(lifetime) { if (it in items.indices) selected.set(items[it]) }
  }

/** A combo box of [values] showing [value]; [onSelected] gets the item the client selects among the box's current values. */
fun combobox(lifetime: Lifetime, values: List<BeControl>, value: BeControl, id: String,
             onSelected: (BeControl) -> Unit, render: (BeControl) -> BeControl): BeComboBox =
  BeComboBox(values.map(render)).also { box ->
    box.selectedIndex.set(values.indexOf(value))
    box.selectedIndex.change.advise(lifetime) { if (it in box.values.indices) onSelected(box.values[it]) }
  }

fun <T : BeControl> T.withBorder(border: com.jetbrains.ide.model.uiautomation.BeBorder): T = apply { this.border = border }

fun <T : BeControl> T.withMargin(top: Int = 0, left: Int = 0, bottom: Int = 0, right: Int = 0): T =
  apply { margin = intArrayOf(top, left, bottom, right) }

fun <T : BeControl> T.withMargin(margin: com.jetbrains.ide.model.uiautomation.BeMargin): T =
  withMargin(margin.top, margin.left, margin.bottom, margin.right)

fun <T : BeControl> T.withMinSize(size: Int): T = apply { minSize = size }

fun <T : BeControl> T.withMinSize(width: Int, height: Int): T = apply { minimumSize = BeControlSizeCustom(width, height) }

fun <T : BeControl> T.withMaxSize(width: Int, height: Int): T = apply { maximumSize = BeControlSizeCustom(width, height) }

fun <T : BeControl> T.withPreferredSize(width: Int, height: Int): T = apply { preferredSize = BeControlSizeCustom(width, height) }

fun <T : BeControl> T.withMaxSize(size: Int): T = apply { maxSize = size }

fun <T : BeControl> T.withCustomTextStyle(style: BeFontStyle): T = apply { textStyle = style }

/** Checks the text box's text with [rule] on every change while [lifetime] lives. */
fun <T : BeControl> T.withValidationRule(lifetime: Lifetime, rule: (String) -> ValidationCheckResult): T = apply {
  (this as? com.jetbrains.ide.model.uiautomation.BeTextBox)?.text?.advise(lifetime) { text ->
    val result = rule(text)
    validation.set(result.state)
    validationMessage.set(result.message)
  }
}

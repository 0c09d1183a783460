// Stands in for the IDE host: Be UI model pieces for validation, borders and the editable combo box.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

@Suppress("EnumEntryName")
enum class ValidationStyle { Border, InnerBorder }

class ValidationResult(val state: ValidationStates)

/** A control that shows the validation result set on it. */
open class BeControlWithValidationOnProperty : BeControl() {
  val validationResult: Property<ValidationResult> = Property(ValidationResult(ValidationStates.validationPassed))
}

/** A combo box whose text is edited in [editor]. */
class BeEditorComboBox(val editor: BeControl) : BeControlWithValidationOnProperty() {
  val values: MutableList<BeControl> = ArrayList()
  val validationStyle: Property<ValidationStyle> = Property(ValidationStyle.Border)
  val selectedIndex: Property<Int> = Property(-1)
}

open class BeBorder

class BeEmptyBorder : BeBorder()

/** Space around a control: left, top, right, bottom. */
data class BeMargin(val left: Int, val top: Int, val right: Int, val bottom: Int)

class BeTitledBorder(val title: String, val indent: Int, val margin: BeMargin) : BeBorder()

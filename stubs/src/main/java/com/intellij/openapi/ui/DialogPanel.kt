// Stands in for the IDE host: a panel built by the UI DSL; apply() writes the fields into their bound properties, validateAll() checks them.
package com.intellij.openapi.ui

import java.awt.LayoutManager
import javax.swing.JPanel

class DialogPanel(layout: LayoutManager) : JPanel(layout) {
  internal val onApply = mutableListOf<() -> Unit>()
  internal val validators = mutableListOf<() -> ValidationInfo?>()

  fun registerApply(action: () -> Unit) {
    onApply.add(action)
  }

  fun registerValidator(validator: () -> ValidationInfo?) {
    validators.add(validator)
  }

  fun validateAll(): List<ValidationInfo> = validators.mapNotNull { it() }

  fun apply() {
    onApply.forEach { it() }
  }
}

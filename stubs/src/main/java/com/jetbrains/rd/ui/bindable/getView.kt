// Stands in for the IDE host: the Be UI renderer; a label shows its text, any other control an empty panel.
package com.jetbrains.rd.ui.bindable

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

fun BeControl.getView(lifetime: Lifetime): JComponent = when (this) {
  is BeLabel -> JLabel(text.value).also { label -> text.advise(lifetime) { label.text = it } }
  else -> JPanel()
}

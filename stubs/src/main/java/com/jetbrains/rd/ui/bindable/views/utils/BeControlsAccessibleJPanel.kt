// Stands in for the IDE host: the Swing panel that shows a group of backend (Be) controls.
package com.jetbrains.rd.ui.bindable.views.utils

import javax.swing.JPanel

open class BeControlsAccessibleJPanel : JPanel()

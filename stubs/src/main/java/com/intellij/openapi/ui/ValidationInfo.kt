// Stands in for the IDE host: a validation message of a dialog field.
package com.intellij.openapi.ui

import javax.swing.JComponent

class ValidationInfo(val message: String, val component: JComponent? = null)

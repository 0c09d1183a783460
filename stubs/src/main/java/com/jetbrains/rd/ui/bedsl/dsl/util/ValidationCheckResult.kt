// Stands in for the IDE host: the result of a Be text box validation rule.
package com.jetbrains.rd.ui.bedsl.dsl.util

import com.jetbrains.ide.model.uiautomation.ValidationStates

class ValidationCheckResult(val message: String? = null, val state: ValidationStates = ValidationStates.validationError)

// Stands in for the IDE host: the text a Be control shows, when it shows one.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel

fun BeControl.getText(): String? = (this as? BeLabel)?.text?.value

// Stands in for the IDE host: turns an action's presentation into its rd model.
package com.jetbrains.rd.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation
import com.jetbrains.rd.ide.model.PresentationModel

fun Presentation.toModel(action: AnAction): PresentationModel = PresentationModel(text, isVisible, isEnabled)

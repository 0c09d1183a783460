// Stands in for the IDE host: how a target (a symbol with documentation) is named in the UI.
package com.intellij.platform.backend.presentation

data class TargetPresentation(val presentableText: String)

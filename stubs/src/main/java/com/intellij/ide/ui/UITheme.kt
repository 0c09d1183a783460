// Stands in for the IDE host: a UI theme.
package com.intellij.ide.ui

open class UITheme(val id: String, val name: String, val isDark: Boolean, val editorScheme: String? = null)

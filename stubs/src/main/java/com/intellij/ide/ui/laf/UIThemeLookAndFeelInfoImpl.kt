// Stands in for the IDE host: the look-and-feel entry of a UI theme.
package com.intellij.ide.ui.laf

import com.intellij.ide.ui.UITheme

open class UIThemeLookAndFeelInfoImpl(val theme: UITheme) {
  val name: String get() = theme.name

  open fun getEditorSchemeId(): String? = theme.editorScheme
}

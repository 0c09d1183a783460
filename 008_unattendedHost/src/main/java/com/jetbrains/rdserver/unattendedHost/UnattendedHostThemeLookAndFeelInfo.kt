/*
 * Pairs a UI theme with an optional editor color scheme and reports that scheme's name as the
 * editor scheme id.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.ui.UITheme
import com.intellij.ide.ui.laf.UIThemeLookAndFeelInfoImpl
import com.intellij.openapi.editor.colors.EditorColorsScheme

internal class UnattendedHostThemeLookAndFeelInfo(uiTheme: UITheme, private val scheme: EditorColorsScheme?) :
  UIThemeLookAndFeelInfoImpl(uiTheme) {

  override fun getEditorSchemeId(): String? {
    // Null when no scheme was supplied.
    return scheme?.name
  }
}

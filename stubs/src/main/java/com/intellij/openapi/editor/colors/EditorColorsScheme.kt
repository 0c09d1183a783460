// Stands in for the IDE host: an editor colour scheme.
package com.intellij.openapi.editor.colors

import com.intellij.openapi.editor.markup.TextAttributes

interface EditorColorsScheme {
  val name: String

  fun getAttributes(key: TextAttributesKey): TextAttributes?

  val fontPreferences: FontPreferences get() = FontPreferences()
}

// Stands in for the IDE host: an editor colour scheme.
package com.intellij.openapi.editor.colors

interface EditorColorsScheme {
  val name: String
}

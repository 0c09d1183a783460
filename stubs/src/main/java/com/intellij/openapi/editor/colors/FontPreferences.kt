// Stands in for the IDE host: the editor font of a colour scheme (JetBrains Mono 13 unless set).
package com.intellij.openapi.editor.colors

class FontPreferences(
  val fontFamily: String = "JetBrains Mono",
  private val size: Float = 13f,
  val regularSubFamily: String? = null,
  val boldSubFamily: String? = null,
) {
  /**
   * Ignores family; the IDE keeps a size per family.
   */
  fun getSize2D(fontFamily: String): Float = size
}

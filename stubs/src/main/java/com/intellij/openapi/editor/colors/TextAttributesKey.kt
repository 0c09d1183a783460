// Stands in for the IDE host: the name under which a color scheme keeps text attributes; keys are registered once by name.
package com.intellij.openapi.editor.colors

import java.util.concurrent.ConcurrentHashMap

class TextAttributesKey private constructor(val externalName: String) {
  override fun toString(): String = externalName

  companion object {
    private val keys = ConcurrentHashMap<String, TextAttributesKey>()

    @JvmStatic
    fun createTextAttributesKey(externalName: String): TextAttributesKey = keys.computeIfAbsent(externalName) { TextAttributesKey(it) }

    @JvmStatic
    fun getAllKeys(): List<TextAttributesKey> = keys.values.toList()
  }
}

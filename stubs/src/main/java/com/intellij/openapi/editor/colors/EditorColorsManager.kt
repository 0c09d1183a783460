// Stands in for the IDE host: holds the global color scheme, which keeps text attributes per key.
package com.intellij.openapi.editor.colors

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.editor.markup.TextAttributes
import java.util.concurrent.ConcurrentHashMap

class EditorColorsManager {
  private class Scheme(override val name: String) : EditorColorsScheme {
    val attributes = ConcurrentHashMap<TextAttributesKey, TextAttributes>()

    override fun getAttributes(key: TextAttributesKey): TextAttributes? = attributes[key]
  }

  /**
   * Every key gives null, unlike the IDE's scheme.
   */
  val globalScheme: EditorColorsScheme = Scheme("Default")

  companion object {
    @JvmField
    val TOPIC: com.intellij.util.messages.Topic<EditorColorsListener> = com.intellij.util.messages.Topic(EditorColorsListener::class.java)

    @JvmStatic
    fun getInstance(): EditorColorsManager = ApplicationManager.getApplication().getService(EditorColorsManager::class.java)
  }
}

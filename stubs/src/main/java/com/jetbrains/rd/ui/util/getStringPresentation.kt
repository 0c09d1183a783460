// Stands in for the IDE host: the readable text of each key stroke of a shortcut set, such as "Ctrl+Shift+A".
package com.jetbrains.rd.ui.util

import com.intellij.openapi.actionSystem.ShortcutSet
import java.awt.event.InputEvent
import java.awt.event.KeyEvent

fun ShortcutSet.getStringPresentation(): List<String> = keyStrokes.map { stroke ->
  val modifiers = InputEvent.getModifiersExText(stroke.modifiers)
  val key = KeyEvent.getKeyText(stroke.keyCode)
  if (modifiers.isEmpty()) key else "$modifiers+$key"
}

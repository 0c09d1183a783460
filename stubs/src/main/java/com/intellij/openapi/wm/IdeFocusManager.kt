// Stands in for the IDE host: the IDE's focus manager; the last IDE window focused is the last one the toolkit's focus peer was given.
package com.intellij.openapi.wm

import com.intellij.platform.impl.toolkit.IdeToolkit
import java.awt.Window

class IdeFocusManager private constructor() {
  val lastFocusedIdeWindow: Window? get() = IdeToolkit.getInstance().getKeyboardFocusManagerPeer().lastFocusedWindow

  companion object {
    private val globalInstance = IdeFocusManager()

    @JvmStatic
    fun getGlobalInstance(): IdeFocusManager = globalInstance
  }
}

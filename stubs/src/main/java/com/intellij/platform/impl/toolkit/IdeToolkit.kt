// Stands in for the IDE host: the IDE's AWT toolkit; its keyboard focus peer keeps the window that a client's events focus.
package com.intellij.platform.impl.toolkit

import java.awt.Window

class IdeToolkit {
  class KeyboardFocusManagerPeer {
    @Volatile
    var lastFocusedWindow: Window? = null
      private set

    fun setCurrentFocusedWindow(window: Window?) {
      if (window != null) lastFocusedWindow = window
    }
  }

  private val keyboardFocusManagerPeer = KeyboardFocusManagerPeer()

  fun getKeyboardFocusManagerPeer(): KeyboardFocusManagerPeer = keyboardFocusManagerPeer

  companion object {
    private val instance = IdeToolkit()

    @JvmStatic
    fun getInstance(): IdeToolkit = instance
  }
}

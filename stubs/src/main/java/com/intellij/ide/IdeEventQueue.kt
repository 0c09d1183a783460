// Stands in for the IDE host: the IDE's AWT event queue; an event dispatched through it goes to its source component.
package com.intellij.ide

import java.awt.AWTEvent
import java.awt.Component

class IdeEventQueue {
  fun dispatchEvent(event: AWTEvent) {
    (event.source as? Component)?.dispatchEvent(event)
  }

  companion object {
    private val instance = IdeEventQueue()

    @JvmStatic
    fun getInstance(): IdeEventQueue = instance
  }
}

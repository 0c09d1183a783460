// Stands in for the IDE host: the IDE toolkit's mouse info peer. A plain stand-in: the toolkit that would read where a
// client's mouse event puts the pointer is not here, so it keeps nothing.
package com.intellij.platform.impl.toolkit

import java.awt.Window
import java.awt.event.MouseEvent

object IdeMouseInfoPeer {
  /** The pointer is over [window], at the screen point of [event]. */
  @JvmStatic
  fun processMouseEvent(event: MouseEvent, window: Window) {
  }
}

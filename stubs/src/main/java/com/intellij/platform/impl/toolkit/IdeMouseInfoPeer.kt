// Stands in for the IDE host: the IDE toolkit's mouse info peer; a client's mouse events say where the pointer is.
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.intellij.platform.impl.toolkit

import java.awt.Point
import java.awt.Window
import java.awt.event.MouseEvent
import java.awt.peer.MouseInfoPeer

object IdeMouseInfoPeer : MouseInfoPeer {
  @Volatile
  private var pointer: Pair<Window, Point>? = null

  /** The pointer is over [window], at the screen point of [event]. */
  @JvmStatic
  fun processMouseEvent(event: MouseEvent, window: Window) {
    pointer = window to event.locationOnScreen
  }

  /** Puts the pointer's screen point into [point]; 0, the one screen here; -1 while no event has placed it. */
  override fun fillPointWithCoords(point: Point): Int {
    val (_, location) = pointer ?: return -1
    point.location = location
    return 0
  }

  override fun isWindowUnderMouse(w: Window): Boolean = pointer?.first === w
}

// Stands in for the IDE host: drag-and-drop sources, targets, events and the manager they are registered with.
package com.intellij.ide.dnd

import java.awt.Point
import java.awt.datatransfer.Transferable
import java.awt.dnd.DragSourceDropEvent
import java.util.WeakHashMap
import javax.swing.JComponent

enum class DnDAction { COPY, MOVE }

class DnDDragStartBean(val attachedObject: Any)

interface DnDEvent {
  val attachedObject: Any?
  val action: DnDAction?
  val point: Point?
}

interface DnDSource {
  fun canStartDragging(action: DnDAction?, dragOrigin: Point): Boolean
  fun startDragging(action: DnDAction?, dragOrigin: Point): DnDDragStartBean?
  fun dragDropEnd(dragEvent: DnDEvent?, dropEvent: DragSourceDropEvent?)
}

interface DnDTarget {
  fun drop(event: DnDEvent)
}

interface DnDNativeTarget : DnDTarget {
  /** What a drag from outside the IDE carries. */
  class EventInfo(val transferable: Transferable)
}

/** Keeps the sources and targets registered for each component. */
class DnDManager {
  private val sources = WeakHashMap<JComponent, MutableList<DnDSource>>()
  private val targets = WeakHashMap<JComponent, MutableList<DnDTarget>>()

  /**
   * Only records the source; unlike the platform's manager, no drag is started from it.
   */
  fun registerSource(source: DnDSource, component: JComponent) {
    synchronized(sources) { sources.getOrPut(component) { ArrayList() }.add(source) }
  }

  fun registerTarget(target: DnDTarget, component: JComponent) {
    synchronized(targets) { targets.getOrPut(component) { ArrayList() }.add(target) }
  }

  companion object {
    private val instance = DnDManager()

    @JvmStatic
    fun getInstance(): DnDManager = instance
  }
}

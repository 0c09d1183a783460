// Stands in for the IDE host: drag-and-drop source and target bases of a frontend project-view pane.
package com.jetbrains.rdclient.projectView

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDDragStartBean
import com.intellij.ide.dnd.DnDEvent
import com.intellij.ide.dnd.DnDSource
import com.intellij.ide.dnd.DnDTarget
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import javax.swing.tree.TreePath

abstract class DnDClientSource(pane: AbstractProjectViewPane) : DnDSource {
  abstract fun getName(bean: DnDDragStartBean): String?
}

abstract class DnDClientTarget<S : Any, T : Any>(private val viewPane: AbstractProjectViewPane) : DnDTarget {
  abstract fun getSource(obj: Any): S?
  abstract fun getTarget(path: TreePath): T?
  abstract fun isApplicableFor(source: S, target: T, orderType: RdDndOrderType, actionType: RdDndActionType): Boolean
  abstract fun getTargetOrderType(target: T): RdDndTargetType
  abstract fun execute(source: S, target: T, orderType: RdDndOrderType, actionType: RdDndActionType)

  /** Drops the dragged object on the node under the drop point, when the target accepts it. */
  override fun drop(event: DnDEvent) {
    val source = event.attachedObject?.let { getSource(it) } ?: return
    val point = event.point ?: return
    val path = viewPane.tree?.getClosestPathForLocation(point.x, point.y) ?: return
    val target = getTarget(path) ?: return
    val actionType = if (event.action == DnDAction.MOVE) RdDndActionType.Move else RdDndActionType.Copy
    val orderType = when (getTargetOrderType(target)) {
      RdDndTargetType.Default -> RdDndOrderType.None
    }
    if (isApplicableFor(source, target, orderType, actionType)) execute(source, target, orderType, actionType)
  }
}

package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

/** A backend project-view pane as the frontend sees it: its nodes by id and the requests sent back. */
class ProjectViewPaneModel(
  val id: String,
  val name: String,
  val weight: Int,
  val icon: IconModel?,
  val popupActionGroup: String,
  val dndEnabled: Boolean,
) {
  /**
   * Keyed by node id. A descriptor's parentId names another key of this map, or is null for the
   * hidden root.
   */
  val nodes = ViewableMap<Int, ProjectViewNodeDescriptor>()
  /**
   * Carries node ids of this pane.
   */
  val navigate = Signal<ProjectViewNavigateRequest>()
  val dndAction = Signal<AbstractRdProjectViewDndAction>()
  /**
   * Copy, cut and delete carry the ids of the selected nodes. Paste carries one target node id.
   */
  val copy = Signal<List<Int>>()
  val cut = Signal<List<Int>>()
  val paste = Signal<Int>()
  val delete = Signal<List<Int>>()
}

/** One node of the backend tree; a node without a parent sits under the hidden root. */
class ProjectViewNodeDescriptor(
  val id: Int,
  val parentId: Int?,
  val name: String,
  val icon: IconModel? = null,
  val filePath: String? = null,
  val dndTargetType: RdDndTargetType = RdDndTargetType.Default,
)

/**
 * Ids are keys of the pane's node map.
 */
class ProjectViewNavigateRequest(val ids: List<Int>, val requestFocus: Boolean, val openInRightSplit: Boolean)

/**
 * Every drag-and-drop request carries its action type and order, whatever its subclass.
 */
abstract class AbstractRdProjectViewDndAction(val type: RdDndActionType, val order: RdDndOrderType)

/**
 * Backend nodes, by id, dropped on the client's file system.
 */
class DndFileFromBackendToClientFs(val ids: List<Int>, type: RdDndActionType, order: RdDndOrderType)
  : AbstractRdProjectViewDndAction(type, order)

/**
 * Client file paths dropped on the backend node targetNodeId.
 */
class DndFileFromClientFsToBackend(val files: List<String>, val targetNodeId: Int, type: RdDndActionType, order: RdDndOrderType)
  : AbstractRdProjectViewDndAction(type, order)

/**
 * Nodes of this pane moved onto another node of it.
 */
class DndItemsInsideSelf(val movingNodeIds: List<Int>, val targetNodeId: Int, type: RdDndActionType, order: RdDndOrderType)
  : AbstractRdProjectViewDndAction(type, order)

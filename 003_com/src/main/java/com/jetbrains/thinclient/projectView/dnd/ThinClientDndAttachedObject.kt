package com.jetbrains.thinclient.projectView.dnd

import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import java.awt.datatransfer.Transferable

/** What a project-view drag carries: backend nodes of the tree, or files of the client's file system. */
sealed class ThinClientDndAttachedObject {
  /**
   * name may be null, and ids are the backend ids of the dragged nodes.
   */
  class ProjectViewItems(val name: String?, val ids: List<Int>) : ThinClientDndAttachedObject()

  class LocalFiles(val filesTransferable: Transferable?) : ThinClientDndAttachedObject()
}

/** Sends [action] to the backend of [pane]. */
fun scheduleRunDndActionOnBackend(action: AbstractRdProjectViewDndAction, pane: ThinClientProjectViewPane) {
  // The action is fired on the pane's model, and no answer comes back here.
  pane.binding.model.dndAction.fire(action)
}

/**
 * Both functions would compile to the same static JVM signature. The distinct JVM name avoids that
 * clash.
 */
@JvmName("scheduleOnBackend")
fun AbstractRdProjectViewDndAction.scheduleRunDndActionOnBackend(pane: ThinClientProjectViewPane) =
  scheduleRunDndActionOnBackend(this, pane)

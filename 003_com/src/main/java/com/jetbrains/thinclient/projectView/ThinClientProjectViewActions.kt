package com.jetbrains.thinclient.projectView

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode

/**
 * This logger writes under the pane's class name and is shared by the files of this package.
 */
internal val LOG: Logger = logger<ThinClientProjectViewPane>()

/** The ids of the backend nodes the event's context has selected. */
fun AnActionEvent.getNavigatableIDs(): List<Int> =
  getData(PlatformCoreDataKeys.SELECTED_ITEMS).orEmpty().mapNotNull { (it as? ThinClientProjectViewNode)?.id }

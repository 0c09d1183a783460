/*
 * Log-collection action that keeps the base class's remote behaviour, passes collection to
 * collectLogsFromClient and always reports that remote logs can be collected. Its update runs on a
 * background thread and changes the presentation only in the unattended host menu.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.jetbrains.rd.platform.codeWithMe.diagnostics.CollectZippedLogsWithRemoteActionBase
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import java.io.File

class ClientCollectZippedLogsWithRemoteAction : CollectZippedLogsWithRemoteActionBase(), DumbAware {
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT
  override fun update(e: AnActionEvent) {
    // Outside that menu place, the presentation is left unchanged.
    if (e.place != UnattendedHostMenuLabelAction.ACTION_PLACE) {
      return
    }
    // The icon is set on a clone, which is then copied back onto the event's presentation.
    e.presentation.clone().apply {
      icon = AllIcons.Actions.Preview
    }.also {
      e.presentation.copyFrom(it)
    }
  }

  override suspend fun collectLogs(project: Project?, collectClientLogs: Boolean) : File? {
    return collectLogsFromClient(project,collectClientLogs)
  }

  override fun canCollectRemoteLogs(project: Project?) = true

}

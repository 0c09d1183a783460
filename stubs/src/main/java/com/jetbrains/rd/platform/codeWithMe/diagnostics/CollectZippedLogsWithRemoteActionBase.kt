// Stands in for the IDE host: the "collect zipped logs" action; performing it collects the logs and tells where the zip is.
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import kotlinx.coroutines.runBlocking
import java.io.File

abstract class CollectZippedLogsWithRemoteActionBase : AnAction() {
  abstract suspend fun collectLogs(project: Project?, collectClientLogs: Boolean): File?

  abstract fun canCollectRemoteLogs(project: Project?): Boolean

  override fun actionPerformed(e: AnActionEvent) {
    val zip = runBlocking { collectLogs(null, true) }
    Logger.getInstance(CollectZippedLogsWithRemoteActionBase::class.java).info("logs collected: $zip")
  }
}

package com.intellij.cwm.plugin.permissions

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

/** What a guest may do in the shared project. */
enum class CwmPermissionLevel { READ_ONLY, EDIT_FILES, FULL_ACCESS }

class CwmClientPermissionModel(val level: CwmPermissionLevel)

/** Per project: the permissions of each client; a guest starts read-only. */
class CwmSharedPermissionManager {
  private val models = ConcurrentHashMap<ClientId, CwmClientPermissionModel>()

  /**
   * computeIfAbsent stores READ_ONLY atomically on a client's first lookup. Entries are never
   * removed, and level is fixed, so a client keeps its first model.
   */
  fun getClientPermissionModel(session: ClientProjectSession): CwmClientPermissionModel =
    models.computeIfAbsent(session.clientId) { CwmClientPermissionModel(CwmPermissionLevel.READ_ONLY) }

  companion object {
    fun getInstance(project: Project): CwmSharedPermissionManager = project.service<CwmSharedPermissionManager>()
  }
}

/** The permissions as reported to usage statistics. */
fun CwmClientPermissionModel.toStatisticsData(): CwmPermissionLevel = level

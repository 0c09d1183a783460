package com.intellij.cwm.plugin.common.users

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.following.FollowMeManager
import com.intellij.cwm.plugin.join.BackendJoinLinkManager
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IViewableMap

/** Per project: who follows whom (kept by the [FollowMeManager]) and whether the collaboration session is enabled. */
class UserManager(private val project: Project) {
  /**
   * Read through on each access; nothing is cached here, so it follows the FollowMeManager's
   * current map.
   */
  val followers: IViewableMap<ClientId, ClientId> get() = FollowMeManager.getInstance(project).followers

  /**
   * Also read through on each access.
   */
  val sessionEnabled: IPropertyView<Boolean> get() = BackendJoinLinkManager.getInstance(project).sessionEnabled

  companion object {
    fun getInstance(project: Project): UserManager = project.service<UserManager>()
  }
}

package com.jetbrains.thinclient.options

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.RemoteSettingsSessionKey
import com.jetbrains.codeWithMe.model.remoteSettingsModel
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rdclient.client.protocol
import java.util.concurrent.ConcurrentHashMap

/** The settings pages the backend serves to this client, one page per offered configurable, made once per settings session. */
class ThinClientRemoteSettingsConfigurationGroupsHelper(private val session: ClientAppSession) {
  private val configurables = ConcurrentHashMap<RemoteSettingsSession, List<ThinClientRemoteConfigurable>>()

  fun getConfigurables(project: Project?): List<ThinClientRemoteConfigurable> {
    // The lookup key is the project's rd id, which is null when there is no project. When the
    // backend offers no settings session, there are no pages.
    val settingsSession = session.protocol.remoteSettingsModel.remoteSettingsSessions[RemoteSettingsSessionKey(project?.rdProjectId)]
                          ?: return emptyList()
    // The pages are built once per settings session and never removed here. Repeated calls return
    // the same instances, so their state is kept between calls.
    return configurables.computeIfAbsent(settingsSession) {
      it.configurableInfos.map { info -> ThinClientRemoteConfigurable(it, session, info) }
    }
  }

  /**
   * This gives null when there is no settings session or no page has the id.
   */
  fun getConfigurableFromId(project: Project?, id: String): Configurable? = getConfigurables(project).firstOrNull { it.id == id }

  companion object {
    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsConfigurationGroupsHelper =
      session.getService(ThinClientRemoteSettingsConfigurationGroupsHelper::class.java)
  }
}

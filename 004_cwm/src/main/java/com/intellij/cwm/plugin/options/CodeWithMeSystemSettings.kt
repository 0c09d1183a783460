package com.intellij.cwm.plugin.options

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.net.URL

/**
 * Application settings of collaboration: the lobby server to use. The lobby URL is kept in the system property
 * [LOBBY_URL_PROPERTY] (the properties component of this application); without one the default lobby is used.
 */
class CodeWithMeSystemSettings {
  private val config = MutableStateFlow<LobbyServerConfiguration>(LobbyServerConfiguration.Loading)

  val currentConfig: StateFlow<LobbyServerConfiguration> get() = config

  init {
    config.value = LobbyServerConfiguration.Public(LobbyUrl(readLobbyUrl(), isEditable = true))
  }

  fun setLobbyUrlToPropertiesComponent(url: URL) {
    System.setProperty(LOBBY_URL_PROPERTY, url.toString())
    config.value = LobbyServerConfiguration.Public(LobbyUrl(url, isEditable = true))
  }

  private fun readLobbyUrl(): URL = System.getProperty(LOBBY_URL_PROPERTY)?.let { URL(it) } ?: DEFAULT_LOBBY_URL

  companion object {
    const val LOBBY_URL_PROPERTY: String = "cwm.lobby.url"

    /** The lobby on this machine, unless the setting points elsewhere. */
    val DEFAULT_LOBBY_URL: URL = URL("http://localhost/")
  }
}

package com.intellij.cwm.plugin.options

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.net.URL

/**
 * Application settings of collaboration: the lobby server to use. The lobby URL is kept in the system property
 * [LOBBY_URL_PROPERTY] (the properties component of this application), the kind of lobby in [LOBBY_KIND_PROPERTY]
 * (`Public` unless it says `Disabled` or `Enterprise`); without a URL the default lobby is used.
 */
class CodeWithMeSystemSettings {
  private val config = MutableStateFlow<LobbyServerConfiguration>(LobbyServerConfiguration.Loading)

  val currentConfig: StateFlow<LobbyServerConfiguration> get() = config

  init {
    // Loading is replaced before the constructor returns.
    config.value = readConfig()
  }

  fun setLobbyUrlToPropertiesComponent(url: URL) {
    // A system property lasts only for this process and is shared by every reader in it.
    System.setProperty(LOBBY_URL_PROPERTY, url.toString())
    config.value = readConfig()
  }

  private fun readConfig(): LobbyServerConfiguration {
    // An unset property falls back to DEFAULT_LOBBY_URL; a malformed one makes URL throw.
    val url = System.getProperty(LOBBY_URL_PROPERTY)?.let { URL(it) } ?: DEFAULT_LOBBY_URL
    return when (System.getProperty(LOBBY_KIND_PROPERTY)) {
      "Disabled" -> LobbyServerConfiguration.Disabled
      "Enterprise" -> LobbyServerConfiguration.Enterprise(url)
      else -> LobbyServerConfiguration.Public(LobbyUrl(url, isEditable = true))
    }
  }

  companion object {
    const val LOBBY_URL_PROPERTY: String = "cwm.lobby.url"
    const val LOBBY_KIND_PROPERTY: String = "cwm.lobby.kind"

    /** The lobby on this machine, unless the setting points elsewhere. */
    val DEFAULT_LOBBY_URL: URL = URL("http://localhost/")
  }
}

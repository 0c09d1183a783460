package com.intellij.cwm.plugin.options

import java.net.URL

/** The lobby server the host publishes its sessions through, as the settings give it. */
sealed class LobbyServerConfiguration {
  /** The settings are not read yet. */
  object Loading : LobbyServerConfiguration()

  object Disabled : LobbyServerConfiguration()

  /**
   * Enterprise keeps the bare URL, while Public wraps it in LobbyUrl with the editable flag.
   */
  class Enterprise(val serverURL: URL) : LobbyServerConfiguration()

  class Public(val url: LobbyUrl) : LobbyServerConfiguration()
}

/** A lobby server's address, and whether the user may change it. */
class LobbyUrl(val serverURL: URL, val isEditable: Boolean)

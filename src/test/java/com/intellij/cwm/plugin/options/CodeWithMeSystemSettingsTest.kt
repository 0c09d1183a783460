package com.intellij.cwm.plugin.options

import com.intellij.cwm.plugin.common.CodeWithMeAvailabilityService
import com.intellij.openapi.application.ApplicationManager
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.net.URL

class CodeWithMeSystemSettingsTest {
  @Test
  fun `a lobby URL set in the properties is the configured lobby, of the kind the properties name`() {
    val settings = ApplicationManager.getApplication().getService(CodeWithMeSystemSettings::class.java)
    val lobby = URL("http://lobby.example/")
    // System properties are shared by the whole process, so the finally restores the kind, the
    // default URL and the property.
    try {
      settings.setLobbyUrlToPropertiesComponent(lobby)
      assertEquals(lobby.toString(), System.getProperty(CodeWithMeSystemSettings.LOBBY_URL_PROPERTY))
      assertEquals(lobby.toString(), (settings.currentConfig.value as LobbyServerConfiguration.Public).url.serverURL.toString())
      assertTrue(CodeWithMeAvailabilityService.isAvailable())

      // The kind is read when the URL is set, so it has to be in place before the call.
      System.setProperty(CodeWithMeSystemSettings.LOBBY_KIND_PROPERTY, "Enterprise")
      settings.setLobbyUrlToPropertiesComponent(lobby)
      assertEquals(lobby.toString(), (settings.currentConfig.value as LobbyServerConfiguration.Enterprise).serverURL.toString())

      System.setProperty(CodeWithMeSystemSettings.LOBBY_KIND_PROPERTY, "Disabled")
      settings.setLobbyUrlToPropertiesComponent(lobby)
      assertFalse(CodeWithMeAvailabilityService.isAvailable())
    }
    finally {
      System.clearProperty(CodeWithMeSystemSettings.LOBBY_KIND_PROPERTY)
      settings.setLobbyUrlToPropertiesComponent(CodeWithMeSystemSettings.DEFAULT_LOBBY_URL)
      System.clearProperty(CodeWithMeSystemSettings.LOBBY_URL_PROPERTY)
    }
  }
}

package com.intellij.cwm.plugin.common

import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.application.ApplicationManager

/** Whether collaboration can be used in this application: not when the settings disable its lobby. */
object CodeWithMeAvailabilityService {
  /**
   * Loading, Public and Enterprise all count as available; only Disabled gives false.
   */
  @JvmStatic
  fun isAvailable(): Boolean =
    ApplicationManager.getApplication().getService(CodeWithMeSystemSettings::class.java).currentConfig.value != LobbyServerConfiguration.Disabled
}

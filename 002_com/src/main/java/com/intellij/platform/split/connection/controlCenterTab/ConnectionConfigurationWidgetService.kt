package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.application.ApplicationManager

/** Application service: whether the connection configuration widget is offered (internal mode) and switched on. */
class ConnectionConfigurationWidgetService {
  @Volatile
  var enabled: Boolean = false

  fun isAvailable(): Boolean = ApplicationManager.getApplication().isInternal

  fun isEnabled(): Boolean = enabled
}

package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.application.ApplicationManager

/** Application service: whether the connection configuration widget is offered (internal mode) and switched on. */
class ConnectionConfigurationWidgetService {
  /**
   * Volatile so a change on one thread is seen by readers on others without locking.
   */
  @Volatile
  var enabled: Boolean = false

  /** What the tab stores across openings: panel expansion and the settings edited in it. */
  val componentState = ConnectionConfigInternalWidgetModel.ComponentState()

  fun isAvailable(): Boolean = ApplicationManager.getApplication().isInternal

  fun isEnabled(): Boolean = enabled
}

// Stands in for the IDE host: saving documents and settings and refreshing files; listeners hear before each.
package com.intellij.ide

import com.intellij.openapi.application.ApplicationManager

object SaveAndSyncHandler {
  data class SaveTask(val forceSavingAllSettings: Boolean = false)

  /**
   * Only notifies listeners; the platform's would also save.
   */
  fun scheduleSave(task: SaveTask, forceExecuteImmediately: Boolean = false) {
    ApplicationManager.getApplication().messageBus.syncPublisher(SaveAndSyncHandlerListener.TOPIC).beforeSave(task, forceExecuteImmediately)
  }

  fun refreshOpenFiles() {
    ApplicationManager.getApplication().messageBus.syncPublisher(SaveAndSyncHandlerListener.TOPIC).beforeRefresh()
  }
}

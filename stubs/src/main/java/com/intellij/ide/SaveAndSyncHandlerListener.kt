// Stands in for the IDE host: hears that a save or a refresh is about to run.
package com.intellij.ide

import com.intellij.util.messages.Topic

interface SaveAndSyncHandlerListener {
  fun beforeRefresh() {}

  fun beforeSave(task: SaveAndSyncHandler.SaveTask, forceExecuteImmediately: Boolean) {}

  companion object {
    @JvmField
    val TOPIC: Topic<SaveAndSyncHandlerListener> = Topic(SaveAndSyncHandlerListener::class.java)
  }
}

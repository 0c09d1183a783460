package com.jetbrains.thinclient.document.listeners

import com.intellij.ide.SaveAndSyncHandler
import com.intellij.ide.SaveAndSyncHandlerListener

/** Hands the host's save and refresh notices to the frontend's listener bodies. */
class FrontendSaveAndSyncHandlerListener : SaveAndSyncHandlerListener {
  /**
   * A new listener body is made for each notice, so nothing is shared between calls.
   */
  override fun beforeRefresh() = FrontendSaveAndSyncHandlerListenerBeforeRefresh().invoke()

  override fun beforeSave(task: SaveAndSyncHandler.SaveTask, forceExecuteImmediately: Boolean) =
    FrontendSaveAndSyncHandlerListenerBeforeSave(task, forceExecuteImmediately).invoke()
}

/*
 * Turns a save task into a settings save request and submits it through the async request executor
 * of the current frontend app session.
 */
package com.jetbrains.thinclient.document.listeners

import com.intellij.ide.SaveAndSyncHandler
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.thinclient.getFrontendAppSessionOrNull
import com.jetbrains.thinclient.document.requests.FrontendSaveSettingsRequest

/**
 * Submits a settings save request for the current frontend app session.
 */
class FrontendSaveAndSyncHandlerListenerBeforeSave(
  private val task: SaveAndSyncHandler.SaveTask,
  private val forceExecuteImmediately: Boolean,
) {
  fun invoke() {
    // Without a session this returns before submitting; otherwise the request carries the task's
    // forceSavingAllSettings flag and forceExecuteImmediately unchanged.
    FrontendAsyncRequestExecutor.getInstance(getFrontendAppSessionOrNull() ?: return).submitRequest(
      FrontendSaveSettingsRequest(task.forceSavingAllSettings, forceExecuteImmediately))
  }
}

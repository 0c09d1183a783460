/*
 * Captures the status bar as action data: the timestamp's model stores only an optional file
 * editor id, and getData rebuilds a status bar from it when asked. The key reuses the name of the
 * platform's status bar data key.
 */
package com.jetbrains.rdserver.actions.timestamps

import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.wm.StatusBar
import com.jetbrains.rd.ide.model.RdFileEditorId
import com.jetbrains.rd.ide.model.StatusBarTimestampModel
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.actions.ActionTimestampKey
import com.jetbrains.rdserver.fileEditors.BackendFileEditorHost

class StatusBarTimestamp(private val session: ClientProjectSession, fileEditorId: RdFileEditorId?) :
  ActionTimestamp<StatusBarTimestampModel>(NAME, StatusBarTimestampModel(fileEditorId)) {

  companion object {
    val NAME = ActionTimestampKey<StatusBarTimestamp, StatusBarTimestampModel>(PlatformDataKeys.STATUS_BAR.name)
  }

  override fun getData(): StatusBar? {
    // Resolve the editor the status bar belongs to, if the model references one
    val backendFileEditor = model.fileEditorId?.let { it ->
      BackendFileEditorHost.getInstance(session).getEditor(it)
    }
    // A new mock status bar is built on each call from the session's project and the resolved
    // editor, which is null when the model holds no editor id.
    return BackendMockStatusBar(session.project, backendFileEditor)
  }
}

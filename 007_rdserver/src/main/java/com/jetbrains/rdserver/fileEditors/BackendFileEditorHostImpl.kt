package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.RdFileEditorId
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap

/** Per client project session: the backend file editors shown on the client, by their ids. */
class BackendFileEditorHost(val session: ClientProjectSession) {
  private val editors = ConcurrentHashMap<RdFileEditorId, FileEditor>()

  internal fun register(id: RdFileEditorId, editor: FileEditor, lifetime: Lifetime) {
    editors[id] = editor
    // The two-argument remove keeps a newer editor registered under the same id when the old
    // lifetime ends.
    lifetime.onTermination { editors.remove(id, editor) }
  }

  /**
   * Null if the id was never registered or its lifetime has ended.
   */
  fun getEditor(id: RdFileEditorId): FileEditor? = editors[id]

  companion object {
    private val SYNCHRONIZER = Key.create<BackendFileEditorSynchronizer>("BackendFileEditorSynchronizer")

    fun getInstance(session: ClientProjectSession): BackendFileEditorHost = session.service<BackendFileEditorHost>()

    /**
     * Stored as user data on the editor; a second call on the same editor replaces the first
     * synchronizer.
     */
    fun setSynchronizer(editor: FileEditor, synchronizer: BackendFileEditorSynchronizer) {
      editor.putUserData(SYNCHRONIZER, synchronizer)
    }
  }
}

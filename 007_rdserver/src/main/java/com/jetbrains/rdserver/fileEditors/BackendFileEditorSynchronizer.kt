package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.fileEditor.FileEditor
import com.jetbrains.rd.ide.model.FileEditorModel
import com.jetbrains.rd.ide.model.RdFileEditorId
import com.jetbrains.rd.util.lifetime.Lifetime

/** Binds a backend file editor to its client model while [lifetime] lives; the editor is known to the host by [id]. */
class BackendFileEditorSynchronizer(
  val session: ClientProjectSession,
  val fileEditor: FileEditor,
  val id: RdFileEditorId,
  val model: FileEditorModel,
  lifetime: Lifetime,
) {
  init {
    // Registering in init makes the editor findable by id as soon as this object exists, until
    // lifetime ends.
    BackendFileEditorHost.getInstance(session).register(id, fileEditor, lifetime)
  }
}

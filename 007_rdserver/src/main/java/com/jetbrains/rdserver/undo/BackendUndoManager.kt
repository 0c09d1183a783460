package com.jetbrains.rdserver.undo

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rdserver.vfs.BackendFileIds

/**
 * The backend's undo manager. Nothing here undoes or redoes (the host's undo is not here), nor takes a client's undo
 * request, so none is ever in progress.
 */
open class BackendUndoManager : UndoManager() {
  fun isUndoInProgress(): Boolean = false

  fun isRedoInProgress(): Boolean = false

  fun isFrontendRequestProcessing(): Boolean = false

  /** The id the client of [session] knows the file of [docRef]'s document by, when it has a file. */
  fun getFileId(session: ClientAppSession, docRef: DocumentReference): RdFileId? {
    // A reference without a document, or a document not backed by a file, has no id.
    val document = docRef.document ?: return null
    val file = FileDocumentManager.getInstance().getFile(document) ?: return null
    // Ids are handed out on first request, so this call can give the file a new id for the
    // session.
    return RdFileId(BackendFileIds.getInstance(session).idOf(file))
  }
}

package com.jetbrains.rdserver.undo

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rdserver.vfs.BackendFileIds

/** The backend's undo manager: knows whether an undo or redo, or a client's undo request, is being processed. */
open class BackendUndoManager : UndoManager() {
  @Volatile
  private var undoInProgress = false

  @Volatile
  private var redoInProgress = false

  @Volatile
  private var frontendRequestProcessing = false

  fun isUndoInProgress(): Boolean = undoInProgress

  fun isRedoInProgress(): Boolean = redoInProgress

  fun isFrontendRequestProcessing(): Boolean = frontendRequestProcessing

  /** The id the client of [session] knows the file of [docRef]'s document by, when it has a file. */
  fun getFileId(session: ClientAppSession, docRef: DocumentReference): RdFileId? {
    val document = docRef.document ?: return null
    val file = FileDocumentManager.getInstance().getFile(document) ?: return null
    return RdFileId(BackendFileIds.getInstance(session).idOf(file))
  }
}

package com.jetbrains.rdserver.core

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.editor.Document
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.asyncRequestModel
import com.jetbrains.rdserver.fileEditors.getClientIdByFileEditor
import com.jetbrains.rdserver.requests.BackendAsyncRequestExecutor
import com.jetbrains.rdserver.undo.BackendUndoManager
import com.jetbrains.rdserver.vfs.BackendFileIds
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import kotlin.io.path.writeText

class HostJoinsTest {

  /** A remote client connects: the host registers its session. */
  private fun connect(name: String) =
    RemoteAppSessionImpl(ClientId(name), ClientKind.GUEST, Protocol(name)).also { ClientSessionsManager.registerAppSession(it) }

  @Test
  fun `a connecting client's session preloads the host that follows its retry signal while the session lasts`() {
    val guest = connect("retry-client")
    val executor = guest.getService(BackendAsyncRequestExecutor::class.java)
    try {
      // Each fired signal should raise the executor's retry generation by one, from 0 to 3.
      repeat(3) { guest.protocol.asyncRequestModel.retryAll.fire(Unit) }
      val deadline = System.currentTimeMillis() + 5000
      // The signal is handled asynchronously, so the generation is polled every 10 ms for up to 5
      // s.
      while (executor.globalRetryTimestamp.generation < 3 && System.currentTimeMillis() < deadline) Thread.sleep(10)
      assertEquals(3, executor.globalRetryTimestamp.generation)
    }
    finally {
      ClientSessionsManager.unregisterAppSession(guest)
    }
    // Fired after the session is unregistered; the host must no longer follow it.
    guest.protocol.asyncRequestModel.retryAll.fire(Unit)
    // An event that should not happen cannot be awaited, so a short wait stands in before checking
    // that the generation stayed at 3.
    Thread.sleep(100)
    assertEquals(3, executor.globalRetryTimestamp.generation)
  }

  @Test
  fun `the undo manager names a document's file by the id its client knows, and a file editor belongs to its client`(@TempDir folder: Path) {
    val project = runBlocking { ProjectManager.getInstance().openProject(folder) }
    val guest = connect("undo-guest")
    try {
      // The file is written to disk first, so the document loaded for it reads "text".
      val path = folder.resolve("a.txt").apply { writeText("text") }
      val file = object : VirtualFile() {
        override val name = "a.txt"
        override val path = path.toString()
      }
      val document = FileDocumentManager.getInstance().getDocument(file)!!
      assertEquals("text", document.text)
      val undoManager = UndoManager.getInstance(project) as BackendUndoManager
      // The id is the one this guest's BackendFileIds assigns to the file.
      assertEquals(RdFileId(BackendFileIds.getInstance(guest).idOf(file)), undoManager.getFileId(guest, reference(document)))
      // A document with no file behind it gets no id.
      assertNull(undoManager.getFileId(guest, reference(com.intellij.openapi.editor.impl.DocumentImpl("console"))))

      // An editor created under the guest's client id belongs to the guest. One created outside
      // any client id belongs to the local client.
      val guestEditor = ClientId.withClientId(guest.clientId) { editorOf(file) }
      assertEquals(guest.clientId, getClientIdByFileEditor(guestEditor))
      assertEquals(ClientId.localId, getClientIdByFileEditor(editorOf(file)))
    }
    finally {
      ClientSessionsManager.unregisterAppSession(guest)
    }
  }

  private fun reference(document: Document) = object : DocumentReference {
    override val document: Document = document
  }

  private fun editorOf(file: VirtualFile) = object : FileEditor() {
    override val file: VirtualFile = file
  }
}

package com.jetbrains.rdserver.actions.timestamps

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.FileEditorCompositeModel
import com.jetbrains.rd.ide.model.FileEditorModel
import com.jetbrains.rd.ide.model.OpenWithFocusRequest
import com.jetbrains.rd.ide.model.RdFileEditorId
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingDataKeys
import com.jetbrains.rd.platform.codeWithMe.portForwarding.Suggestion
import com.jetbrains.rd.platform.getOrCreateRdProjectId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.fileEditors.BackendFileEditorSynchronizer
import com.jetbrains.rdserver.fileEditors.RequestEditorOpeningOnClientAsync
import com.jetbrains.rdserver.portForwarding.utils.PortForwardingSessionUtils
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import java.util.UUID

class ActionTimestampsTest {
  /**
   * An editor showing no file, used only to check which editor an id is bound to.
   */
  private class TestFileEditor : FileEditor() {
    override val file: VirtualFile? get() = null
  }

  @Test
  fun `a project timestamp answers the project data key with the project of the current client`(@TempDir folder: Path) {
    val project = runBlocking { ProjectManager.getInstance().openProject(folder) }
    val timestamp = ProjectTimestamp(getOrCreateRdProjectId(project))

    assertSame(project, timestamp.getData(CommonDataKeys.PROJECT.name))
    assertNull(timestamp.getData(PlatformDataKeys.STATUS_BAR.name))
    // An id that names no open project answers null, whatever the key.
    assertNull(ProjectTimestamp(RdProjectId("no such project")).getData())
  }

  @Test
  fun `a status bar timestamp names the editor its file editor id is bound to while the editor lives`(@TempDir folder: Path) {
    val project = runBlocking { ProjectManager.getInstance().openProject(folder) }
    val session = ClientProjectSession(project, ClientAppSession(ClientId("guest"), ClientKind.GUEST))
    val editor = TestFileEditor()
    val editorLifetime = Lifetime.Eternal.createNested()
    // Binds file editor id 7 to this editor for as long as editorLifetime lasts.
    BackendFileEditorSynchronizer(session, editor, RdFileEditorId(7), FileEditorModel(), editorLifetime)

    val bound = StatusBarTimestamp(session, RdFileEditorId(7)).getData(PlatformDataKeys.STATUS_BAR.name) as BackendMockStatusBar
    assertSame(project, bound.project)
    assertSame(editor, bound.fileEditor)

    // Once the editor's lifetime ends, the status bar is still returned, but with no file editor.
    editorLifetime.terminate()
    assertNull((StatusBarTimestamp(session, RdFileEditorId(7)).getData() as BackendMockStatusBar).fileEditor)
  }

  @Test
  fun `a suggestion timestamp answers the suggestion the client refers to`() {
    val id = UUID.randomUUID()
    val suggestion = Suggestion(8080, "web server")
    // The sessions map is shared, so the entry is removed in finally.
    PortForwardingSessionUtils.sessionsMap[id] = suggestion
    try {
      assertEquals(suggestion, SuggestionTimestamp(id).getData(PortForwardingDataKeys.SUGGESTION.name))
      // A UUID with no entry in the map answers null.
      assertNull(SuggestionTimestamp(UUID.randomUUID()).getData())
    }
    finally {
      PortForwardingSessionUtils.sessionsMap.remove(id)
    }
  }

  @Test
  fun `an editor opening request is handed to the client model`() {
    val model = FileEditorCompositeModel()
    val request = OpenWithFocusRequest(focus = true)

    // The constructed request is invoked at once; afterwards the model's openWithFocus holds the
    // very same request.
    runBlocking { RequestEditorOpeningOnClientAsync(model, request)() }

    assertEquals(request, model.openWithFocus.value)
  }
}

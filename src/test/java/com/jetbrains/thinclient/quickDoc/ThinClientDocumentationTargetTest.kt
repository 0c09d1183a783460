package com.jetbrains.thinclient.quickDoc

import com.intellij.openapi.components.service
import com.intellij.openapi.project.ProjectManager
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.LinkResolveResult
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class ThinClientDocumentationTargetTest {
  /**
   * Both tests use this one editor, so the second test's two targets share it.
   */
  private val editorId = TextControlId(RdDocumentId(1), 7)

  /** The project's registered target provider, with quick-doc sessions answered as the backend does: the element at the offset, and the element a link names. */
  private fun providerWithBackend(folder: Path): ThinClientEditorDocumentationTargetProvider = runBlocking {
    val project = ProjectManager.getInstance().openProject(folder)
    // Replaces the backend's answer; the offset is echoed into the texts so each session can be
    // told apart.
    project.frontendProjectSession.protocolModel.quickDocHostModel.startQuickDocSession.set { _, request ->
      RdTask.fromResult(QuickDocSession(request.editorId, request.offset).apply {
        initialInfo = QuickDocElementInfo("at ${request.offset}", "<b>docs at ${request.offset}</b>", locationText = "Foo.kt")
        // A link answers with its own url as the name and in its text, as checked below.
        fetchInfoByLink.set { _, url -> RdTask.fromResult(QuickDocElementInfo(url, "docs of $url")) }
      })
    }
    project.service<ThinClientEditorDocumentationTargetProvider>()
  }

  /**
   * Fails with a ClassCastException if the documentation is not computed asynchronously.
   */
  private suspend fun DocumentationTarget.html(): String? =
    ((computeDocumentation() as DocumentationResult.AsyncDocumentation).supplier())?.html

  @Test
  fun `quick doc shows the backend session's description and location, and a link opens the linked element`(@TempDir folder: Path) = runBlocking {
    val target = providerWithBackend(folder).documentationTarget(editorId, 3)

    assertEquals("<b>docs at 3</b>", target.html())
    assertEquals("Foo.kt", target.computePresentation().locationText)
    val linked = (target.resolveLink("psi_element://Bar") as LinkResolveResult.ResolvedTarget).target
    assertEquals("docs of psi_element://Bar", linked.html())
  }

  @Test
  fun `a newer quick doc of the editor ends the older one's session, whose links then lead nowhere`(@TempDir folder: Path) = runBlocking {
    val provider = providerWithBackend(folder)
    val older = provider.documentationTarget(editorId, 3)
    val newer = provider.documentationTarget(editorId, 5)

    // The older target still gives its first text; only its links stop resolving.
    assertEquals("<b>docs at 3</b>", older.html())
    assertEquals("<b>docs at 5</b>", newer.html())
    assertNull(older.resolveLink("psi_element://Bar"))
  }
}

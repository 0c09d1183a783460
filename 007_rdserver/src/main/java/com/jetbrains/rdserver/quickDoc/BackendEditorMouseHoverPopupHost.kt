package com.jetbrains.rdserver.quickDoc

import com.intellij.model.Pointer
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.DocumentationTargetProvider
import com.intellij.platform.backend.presentation.TargetPresentation
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiFile
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.framework.util.setSuspend
import com.jetbrains.rd.ide.model.HoverTooltip
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.TextControlId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** Per client project session: answers the client's quick-doc and hover requests on backend editors. */
class BackendEditorMouseHoverPopupHost(val session: ClientProjectSession) {
  val project: Project get() = session.project
  val logger: Logger = logger<BackendEditorMouseHoverPopupHost>()

  init {
    // The quick-doc endpoints are registered as soon as the host is built for its project session.
    registerQuickDocEndpoints()
  }

  /**
   * Providers are asked in order; the first provider with any target wins, and only its first
   * target is used.
   */
  private fun findTarget(file: PsiFile, offset: Int): DocumentationTarget? =
    DocumentationTargetProvider.EP_NAME.extensionList.firstNotNullOfOrNull { it.documentationTargets(file, offset).firstOrNull() }

  /** A session on the target at [offset]; with no target there, its info is null. */
  fun getQuickDocSession(editor: Editor, editorId: TextControlId, offset: Int): QuickDocSession {
    val session = QuickDocSession(editorId, offset)
    // With no PSI file for the document there is no target, which leads to the null-result
    // handlers below.
    val file = PsiDocumentManager.getInstance(project).getPsiFile(editor.document)
    val target = file?.let { findTarget(it, offset) }
    if (target == null) {
      // Both handlers are still set, so that client calls on a session without a target get an
      // answer of null.
      session.info.set { _, _ -> RdTask.fromResult(null) }
      session.navigate.set { _, _ -> RdTask.fromResult(null) }
      return session
    }
    // The later calls keep a pointer rather than the target, because the target may no longer be
    // valid between requests.
    val pointer = target.createPointer()
    session.info.setSuspend { _, _ -> coroutineScope { quickDocInfoElement(this, pointer, target) } }
    session.navigate.setSuspend { _, url -> quickDocSessionWithClient(pointer, url) }
    return session
  }

  /**
   * The hint is null when there is no target at offset.
   */
  fun getHoverTooltip(editor: Editor, file: PsiFile, offset: Int): HoverTooltip =
    HoverTooltip(findTarget(file, offset)?.computeDocumentationHint())

  fun computeQuickDocElementInfo(
    @Suppress("UNUSED_PARAMETER") scope: CoroutineScope,
    pointer: Pointer<out DocumentationTarget>,
    presentation: TargetPresentation,
  ): QuickDocElementInfo? {
    // Null when the target behind the pointer no longer exists.
    val target = pointer.dereference() ?: return null
    return QuickDocElementInfo(presentation.presentableText, target.computeDocumentationHint())
  }
}

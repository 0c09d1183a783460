/*
 * Registers two protocol handlers on the quick-doc host model: one builds a quick-doc session and
 * the other a hover tooltip, each for an editor id and offset sent by the client. Each handler
 * looks up the client's own editor and its PSI file. It then runs the lookup as a non-blocking
 * read action on the application executor, once documents are committed and indexing has finished.
 * The result completes an RdTask on the UI thread, and the work expires when the request lifetime
 * ends or the file becomes invalid.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiFile
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.HoverTooltip
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.editors.BackendEditorHost

/**
 * Uses the host's session, project and logger; calling it installs both handlers on the quick-doc
 * model of that session's protocol.
 */
internal fun BackendEditorMouseHoverPopupHost.registerQuickDocEndpoints() {
  @Suppress("DEPRECATION") val quickDocModel = session.protocolModel.quickDocHostModel

  // Both handlers answer with null when the editor or its file is no longer available.
  quickDocModel.startQuickDocSession.set { lifetime, sessionRequest ->
    val editor = BackendEditorHost.getInstance(session.appSession).tryGetOwnRemoteEditor(sessionRequest.editorId) ?: return@set RdTask.fromResult(null)
    val targetFile: PsiFile = PsiDocumentManager.getInstance(project).getPsiFile(editor.document) ?: return@set RdTask.fromResult(null)

    // Returned to the caller right away and filled in later from finishOnUiThread; if the read
    // action expires first, this code never sets it.
    val task = RdTask<QuickDocSession?>()

    ReadAction.nonBlocking<QuickDocSession> {
      val start = System.currentTimeMillis()

      // The session lookup takes the editor id, while the tooltip lookup below takes the PSI file
      // instead.
      val quickDocSession = getQuickDocSession(editor, sessionRequest.editorId, sessionRequest.offset)

      val end = System.currentTimeMillis()
      logger.debug("Computing quick doc session info took ${end - start} mills.")

      quickDocSession
    }
      .withDocumentsCommitted(project)
      .expireWith(lifetime.createNestedDisposable())
      .expireWhen { !targetFile.isValid }
      .inSmartMode(project)
      .finishOnUiThread(ModalityState.defaultModalityState()) { info ->
        task.set(info)
      }.submit(AppExecutorUtil.getAppExecutorService())

    task

  }

  quickDocModel.calcHoverTooltip.set(null) { lifetime, sessionRequest ->
    val editor =
      BackendEditorHost.getInstance(session.appSession).tryGetOwnRemoteEditor(sessionRequest.editorId) ?: return@set RdTask.fromResult(null)
    val targetFile: PsiFile = PsiDocumentManager.getInstance(project).getPsiFile(editor.document) ?: return@set RdTask.fromResult(null)
    val task = RdTask<HoverTooltip?>()

    ReadAction.nonBlocking<HoverTooltip> {
      val start = System.currentTimeMillis()

      // Timing covers only this call, so the debug log reports lookup time, not time spent waiting
      // for commit or smart mode.
      val hoverTooltip = getHoverTooltip(editor, targetFile, sessionRequest.offset)

      val end = System.currentTimeMillis()
      logger.debug("Computing quick doc hover info took ${end - start} mills.")

      hoverTooltip
    }
      .withDocumentsCommitted(project)
      .expireWith(lifetime.createNestedDisposable())
      .expireWhen { !targetFile.isValid }
      .inSmartMode(project)
      .finishOnUiThread(ModalityState.defaultModalityState()) {hoverTooltip ->
        task.set(hoverTooltip)
      }
      .submit(AppExecutorUtil.getAppExecutorService())

    task

  }

}

/*
 * Builds the protocol model for a backend file editor and pairs it with the editor's id. Invoking
 * the instance first picks a model creator. Then, inside one write-intent read action, it creates
 * the model and attaches a synchronizer to the editor. Last, it returns the id and model together.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.application.writeIntentReadAction
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.FileEditorIdAndModel
import com.jetbrains.rd.ide.model.RdFileEditorId
import com.jetbrains.rd.util.lifetime.Lifetime

internal class CreateEditorModelAsync(
  val fileEditorId: RdFileEditorId,
  private val host: BackendFileEditorHost,
  private val file: VirtualFile,
  private val provider: FileEditorProvider,
  private val editorLifetime: Lifetime,
  private val editorWithProvider: FileEditorWithProvider,
  private val fileEditor: FileEditor,
) {
  suspend operator fun invoke(): FileEditorIdAndModel {
    // The !! throws if no registered creator accepts this session, file and provider.
    val creator = BackendFileEditorModelCreator.EP.findFirstSafe { it.accept(host.session, file, provider) }!!
    val model = writeIntentReadAction {
      val model = creator.createModel(host.session, editorLifetime, editorWithProvider)
      // The synchronizer shares the model and editor lifetime and is attached before the model
      // reaches the caller.
      BackendFileEditorHost.setSynchronizer(fileEditor, BackendFileEditorSynchronizer(host.session, fileEditor, fileEditorId, model, editorLifetime))
      model
    }

    return FileEditorIdAndModel(fileEditorId, model)
  }
}

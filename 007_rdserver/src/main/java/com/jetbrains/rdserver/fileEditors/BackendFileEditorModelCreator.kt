/*
 * Declares the extension point that builds the protocol model for a backend file editor. A creator
 * first claims a session, file and provider through accept. The claimed creator then builds the
 * model with createModel.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.FileEditorModel
import com.jetbrains.rd.util.lifetime.Lifetime

internal interface BackendFileEditorModelCreator {
  companion object {
    /**
     * CreateEditorModelAsync uses the first registered creator whose accept returns true.
     */
    val EP: ExtensionPointName<BackendFileEditorModelCreator> = ExtensionPointName.create<BackendFileEditorModelCreator>("")
  }

  fun accept(session: ClientProjectSession, file: VirtualFile, provider: FileEditorProvider): Boolean

  /**
   * The lifetime passed in is the editor's own lifetime, so anything the model ties to it ends
   * with the editor.
   */
  fun createModel(session: ClientProjectSession, lifetime: Lifetime, editorWithProvider: FileEditorWithProvider): FileEditorModel
}

/*
 * Returns the client that owns a file editor, or the local client when the editor manager reports
 * no owner.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.fileEditor.ClientFileEditorManager
import com.intellij.openapi.fileEditor.FileEditor

import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
fun getClientIdByFileEditor(editor: FileEditor): ClientId {
  return ClientFileEditorManager.getClientId(editor) ?: ClientId.localId
}

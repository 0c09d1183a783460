// Stands in for the IDE host: an editor of a file, shown in an editor tab, opened for the client the calling code works for.
package com.intellij.openapi.fileEditor

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.vfs.VirtualFile

abstract class FileEditor : UserDataHolderBase() {
  abstract val file: VirtualFile?

  init {
    putUserData(ClientFileEditorManager.CLIENT_ID, ClientId.current)
  }
}

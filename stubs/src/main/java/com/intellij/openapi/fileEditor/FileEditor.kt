// Stands in for the IDE host: an editor of a file, shown in an editor tab.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.vfs.VirtualFile

abstract class FileEditor : UserDataHolderBase() {
  abstract val file: VirtualFile?
}

package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.DeleteProvider
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformDataKeys
import java.io.File

/** Deletes the files and folders a client selected in the project view. */
object BackendProjectViewDeleteElementProvider : DeleteProvider {
  /**
   * False when the selection is missing or empty.
   */
  override fun canDeleteElement(dataContext: DataContext): Boolean =
    !dataContext.getData(PlatformDataKeys.VIRTUAL_FILE_ARRAY).isNullOrEmpty()

  override fun deleteElement(dataContext: DataContext) {
    // Each selected path is removed along with everything under it; with no array, nothing
    // happens.
    dataContext.getData(PlatformDataKeys.VIRTUAL_FILE_ARRAY)?.forEach { File(it.path).deleteRecursively() }
  }
}

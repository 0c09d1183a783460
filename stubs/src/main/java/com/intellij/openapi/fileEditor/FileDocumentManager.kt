// Stands in for the IDE host: maps files to their documents and back.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.editor.Document
import com.intellij.openapi.vfs.VirtualFile
import java.util.concurrent.ConcurrentHashMap

class FileDocumentManager {
  private val files = ConcurrentHashMap<Document, VirtualFile>()

  fun getFile(document: Document): VirtualFile? = files[document]

  companion object {
    @JvmStatic
    fun getInstance(): FileDocumentManager = ApplicationManager.getApplication().getService(FileDocumentManager::class.java)
  }
}

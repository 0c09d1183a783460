// Stands in for the IDE host: hands out the document of a file (its text, read once) and knows the file of each
// document it handed out.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.vfs.VirtualFile
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.ConcurrentHashMap

class FileDocumentManager {
  private val documents = ConcurrentHashMap<VirtualFile, Document>()
  private val files = ConcurrentHashMap<Document, VirtualFile>()

  /** The document of [file]; null when it is not a regular file. */
  fun getDocument(file: VirtualFile): Document? {
    val path = Path.of(file.path)
    if (!Files.isRegularFile(path)) return null
    // Keeps line separators as read; the IDE turns them into \n.
    return documents.computeIfAbsent(file) { DocumentImpl(Files.readString(path)).also { document -> files[document] = it } }
  }

  fun getFile(document: Document): VirtualFile? = files[document]

  companion object {
    @JvmStatic
    fun getInstance(): FileDocumentManager = ApplicationManager.getApplication().getService(FileDocumentManager::class.java)
  }
}

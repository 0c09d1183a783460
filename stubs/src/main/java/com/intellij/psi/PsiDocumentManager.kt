// Stands in for the IDE host: finds the PSI file of a document through its virtual file.
package com.intellij.psi

import com.intellij.openapi.editor.Document
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.intellij.psi.util.PsiUtilCore

class PsiDocumentManager(private val project: Project) {
  fun getPsiFile(document: Document): PsiFile? =
    FileDocumentManager.getInstance().getFile(document)?.let { PsiUtilCore.findFileSystemItem(project, it) as? PsiFile }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): PsiDocumentManager = project.getService(PsiDocumentManager::class.java)
  }
}

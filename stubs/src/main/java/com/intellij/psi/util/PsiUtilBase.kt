// Stands in for the IDE host: the PSI file shown in an editor.
package com.intellij.psi.util

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiFile

object PsiUtilBase {
  @JvmStatic
  fun getPsiFileInEditor(editor: Editor, project: Project): PsiFile? = PsiDocumentManager.getInstance(project).getPsiFile(editor.document)
}

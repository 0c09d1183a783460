// Stands in for the IDE host: the program structure of files and folders, as far as views use it.
package com.intellij.psi

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

interface PsiElement {
  val project: Project
  val containingFile: PsiFile?
  val isValid: Boolean get() = true
}

interface PsiFileSystemItem : PsiElement {
  val virtualFile: VirtualFile
}

interface PsiDirectory : PsiFileSystemItem {
  override val containingFile: PsiFile? get() = null
}

interface PsiFile : PsiFileSystemItem {
  override val containingFile: PsiFile? get() = this
  val containingDirectory: PsiDirectory?
}

package com.jetbrains.rdserver.projectView

import com.intellij.ide.IdeView
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem

/** The folders of the items a client selected, where new files go. */
class BackendIdeView(private val items: () -> List<PsiFileSystemItem>?) : IdeView {
  /**
   * A file adds its folder, and duplicates collapse, so two files in one folder give one entry.
   */
  override val directories: Array<PsiDirectory>
    get() = items().orEmpty().mapNotNull { it as? PsiDirectory ?: (it as? PsiFile)?.containingDirectory }.distinct().toTypedArray()

  /**
   * Null for zero or several folders; no chooser is offered.
   */
  override fun getOrChooseDirectory(): PsiDirectory? = directories.singleOrNull()
}

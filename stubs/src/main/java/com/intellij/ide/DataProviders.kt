// Stands in for the IDE host: the copy, cut, paste and delete handlers an action finds in its data context.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext

interface CopyProvider {
  fun performCopy(dataContext: DataContext)
  fun isCopyEnabled(dataContext: DataContext): Boolean
}

interface CutProvider {
  fun performCut(dataContext: DataContext)
  fun isCutEnabled(dataContext: DataContext): Boolean
}

interface PasteProvider {
  fun performPaste(dataContext: DataContext)
  fun isPasteEnabled(dataContext: DataContext): Boolean
}

interface DeleteProvider {
  fun deleteElement(dataContext: DataContext)
  fun canDeleteElement(dataContext: DataContext): Boolean
}

/** Where "new file" actions put what they create. */
interface IdeView {
  val directories: Array<com.intellij.psi.PsiDirectory>
  fun getOrChooseDirectory(): com.intellij.psi.PsiDirectory?
}

// Stands in for the IDE host: copy, cut and paste of the elements a view has selected, through one clipboard.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import javax.swing.JComponent

open class CopyPasteDelegator(private val project: Project, private val keyReceiver: JComponent) {
  protected open fun getSelectedElements(dataContext: DataContext): Array<out PsiElement> = emptyArray()

  val copyProvider: CopyProvider = object : CopyProvider {
    override fun performCopy(dataContext: DataContext) = put(dataContext, false)
    override fun isCopyEnabled(dataContext: DataContext) = getSelectedElements(dataContext).isNotEmpty()
  }

  val cutProvider: CutProvider = object : CutProvider {
    override fun performCut(dataContext: DataContext) = put(dataContext, true)
    override fun isCutEnabled(dataContext: DataContext) = getSelectedElements(dataContext).isNotEmpty()
  }

  val pasteProvider: PasteProvider = object : PasteProvider {
    // Moves or copies nothing, unlike the platform's; a cut clipboard is only emptied.
    override fun performPaste(dataContext: DataContext) {
      if (clipboard?.cut == true) clipboard = null
    }
    override fun isPasteEnabled(dataContext: DataContext) = clipboard != null
  }

  private fun put(dataContext: DataContext, cut: Boolean) {
    clipboard = Clipboard(getSelectedElements(dataContext).toList(), cut)
  }

  class Clipboard(val elements: List<PsiElement>, val cut: Boolean)

  companion object {
    @Volatile
    var clipboard: Clipboard? = null
  }
}

// Stands in for the IDE host: removes the modules in the data context from the project.
package com.intellij.openapi.roots.ui.configuration.actions

import com.intellij.ide.DeleteProvider
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.module.ModuleManager

class ModuleDeleteProvider : DeleteProvider {
  override fun canDeleteElement(dataContext: DataContext): Boolean = !dataContext.getData(LangDataKeys.MODULE_CONTEXT_ARRAY).isNullOrEmpty()

  /**
   * Removes at once; the IDE asks to confirm first.
   */
  override fun deleteElement(dataContext: DataContext) {
    dataContext.getData(LangDataKeys.MODULE_CONTEXT_ARRAY)?.forEach { ModuleManager.getInstance(it.project).modules.remove(it) }
  }

  companion object {
    private val instance = ModuleDeleteProvider()

    @JvmStatic
    fun getInstance(): ModuleDeleteProvider = instance
  }
}

// Stands in for the IDE host: the modules of a project, loaded or unloaded, and the content roots they own.
package com.intellij.openapi.module

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import java.util.concurrent.CopyOnWriteArrayList

class Module(val project: Project, val name: String, val moduleFilePath: String, val contentRoots: List<VirtualFile>)

class UnloadedModuleDescription(val name: String, val contentRoots: List<VirtualFile>)

class ModuleManager(private val project: Project) {
  val modules: MutableList<Module> = CopyOnWriteArrayList()
  val unloadedModuleDescriptions: MutableList<UnloadedModuleDescription> = CopyOnWriteArrayList()

  fun getUnloadedModuleDescription(moduleName: String): UnloadedModuleDescription? =
    unloadedModuleDescriptions.firstOrNull { it.name == moduleName }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): ModuleManager = project.getService(ModuleManager::class.java)
  }
}

class ModuleGrouper private constructor(private val project: Project) {
  val allModules: List<Module> get() = ModuleManager.getInstance(project).modules

  companion object {
    @JvmStatic
    fun instanceFor(project: Project): ModuleGrouper = ModuleGrouper(project)
  }
}

object ModuleUtilCore {
  /** The module whose content roots hold the element's file or folder. */
  @JvmStatic
  fun findModuleForPsiElement(element: PsiElement): Module? {
    val path = ((element as? com.intellij.psi.PsiFileSystemItem) ?: element.containingFile)?.virtualFile?.path ?: return null
    return ModuleManager.getInstance(element.project).modules.firstOrNull { m ->
      m.contentRoots.any { path == it.path || path.startsWith(it.path + "/") }
    }
  }
}

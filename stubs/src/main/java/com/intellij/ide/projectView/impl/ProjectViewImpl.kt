// Stands in for the IDE host: module groups and the module a project-view value stands for.
package com.intellij.ide.projectView.impl

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory

class ModuleGroup(val groupPath: List<String>) {
  companion object {
    @JvmField
    val ARRAY_DATA_KEY: DataKey<Array<out ModuleGroup>> = DataKey.create("moduleGroup.array")
  }
}

object ProjectRootsUtil {
  /** The name of the unloaded module that has [file] as a content root. */
  @JvmStatic
  fun findUnloadedModuleByContentRoot(file: VirtualFile, project: Project): String? =
    ModuleManager.getInstance(project).unloadedModuleDescriptions.firstOrNull { d -> d.contentRoots.any { it.path == file.path } }?.name
}

/** The module [value] stands for: the module itself, or a folder that is the content root of one. */
fun moduleContext(project: Project, value: Any?): Module? = when (value) {
  is Module -> value
  is PsiDirectory -> ModuleManager.getInstance(project).modules.firstOrNull { m -> m.contentRoots.any { it.path == value.virtualFile.path } }
  else -> null
}

fun moduleContexts(project: Project, values: Array<out Any>): List<Module> = values.mapNotNull { moduleContext(project, it) }

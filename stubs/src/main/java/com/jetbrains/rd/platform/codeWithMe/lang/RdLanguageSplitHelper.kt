// Stands in for the IDE host: describes which modules and extensions of a plug-in run on the frontend, the backend or both.
package com.jetbrains.rd.platform.codeWithMe.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.ide.plugins.PluginDescriptor

class RdLanguageSplitHelper(private val moduleType: ModuleType) {
  /**
   * This stand-in host loads one descriptor per plug-in and knows no per-extension-point split: the plug-in is one module,
   * each extension point it extends runs on both sides, and no extension point is mandatory.
   */
  fun collectModulesInfo(descriptor: IdeaPluginDescriptor): ModulesInfo {
    val extensions = PluginDescriptor.entries
      .filter { it.namespace != null && it.namespace != "applicationListeners" && it.namespace != "projectListeners" }
      .groupBy { it.qualifiedName }
      .map { (epName, entries) ->
        val implementations = entries.mapNotNull { it["implementation"] ?: it["serviceImplementation"] ?: it["instance"] ?: it["implementationClass"] }
        ExtensionInfo(epName, WhereItRuns.COMMON, WhereItRuns.COMMON.allowedTypes.contains(moduleType), "", implementations)
      }
    return ModulesInfo(listOf(ModuleInfo(descriptor.pluginId.idString, moduleType, extensions)), emptyList())
  }

  companion object {
    enum class ModuleType { FE, BE, COMMON }

    enum class WhereItRuns(val allowedTypes: Set<ModuleType>) {
      FRONTEND(setOf(ModuleType.FE, ModuleType.COMMON)),
      BACKEND(setOf(ModuleType.BE, ModuleType.COMMON)),
      COMMON(setOf(ModuleType.FE, ModuleType.BE, ModuleType.COMMON)),
    }

    data class ExtensionInfo(
      val epName: String,
      val whereItRuns: WhereItRuns,
      val allowed: Boolean,
      val severity: String,
      val implementationList: List<String>,
    )

    data class ModuleInfo(val moduleName: String, val type: ModuleType, val extensions: List<ExtensionInfo>)

    data class ModulesInfo(val modules: List<ModuleInfo>, val missingMandatoryExtensions: List<ExtensionInfo>)
  }
}

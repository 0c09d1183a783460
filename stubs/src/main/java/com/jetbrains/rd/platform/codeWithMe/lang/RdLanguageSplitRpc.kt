// Stands in for the IDE host: the frontend's RPC to the backend about a plug-in's module split. In this stand-in the backend
// is this process, so it answers from the plug-ins loaded here.
package com.jetbrains.rd.platform.codeWithMe.lang

import com.intellij.ide.plugins.PluginManagerCore
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ModuleType
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ModulesInfo

class RdLanguageSplitRpc {
  suspend fun getModulesInfo(pluginId: String): ModulesInfo {
    val descriptor = PluginManagerCore.getPlugins().firstOrNull { it.pluginId.idString == pluginId }
      ?: return ModulesInfo(emptyList(), emptyList())
    return RdLanguageSplitHelper(ModuleType.BE).collectModulesInfo(descriptor)
  }

  companion object {
    private val instance = RdLanguageSplitRpc()

    fun getInstance(): RdLanguageSplitRpc = instance
  }
}

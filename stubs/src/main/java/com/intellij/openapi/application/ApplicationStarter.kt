// Stands in for the IDE host: an application starter, found by the command name it is registered under (`appStarter` in the descriptor).
package com.intellij.openapi.application

import com.intellij.ide.plugins.PluginDescriptor

interface ApplicationStarter {
  val requiredModality: Int get() = NOT_IN_EDT

  fun isHeadless(): Boolean = true

  fun premain(args: List<String>) {}

  @Deprecated("use ModernApplicationStarter.start")
  fun main(args: List<String>) {}

  fun canProcessExternalCommandLine(): Boolean = false

  companion object {
    const val NON_MODAL: Int = 1
    const val ANY_MODALITY: Int = 2
    const val NOT_IN_EDT: Int = 3

    @JvmStatic
    fun findStarter(key: String): ApplicationStarter? {
      val entry = PluginDescriptor.extensions("com.intellij.appStarter").firstOrNull { it["id"] == key } ?: return null
      val cl = Class.forName(entry["implementation"], true, ApplicationStarter::class.java.classLoader)
      return ApplicationManager.getApplication().instantiate(cl) as ApplicationStarter
    }
  }
}

abstract class ModernApplicationStarter : ApplicationStarter {
  abstract suspend fun start(args: List<String>)

  open suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): com.intellij.ide.CliResult? = null
}

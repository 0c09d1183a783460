// Stands in for the IDE host: the extension that contributes default console filters.
package com.intellij.execution.filters

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project

interface ConsoleFilterProvider {
  fun getDefaultFilters(project: Project): Array<Filter>

  companion object {
    @JvmField
    val FILTER_PROVIDERS: ExtensionPointName<ConsoleFilterProvider> = ExtensionPointName.create("com.intellij.consoleFilterProvider")
  }
}

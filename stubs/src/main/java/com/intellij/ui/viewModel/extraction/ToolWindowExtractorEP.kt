// Stands in for the IDE host: a registered choice of extraction mode for one tool window id.
package com.intellij.ui.viewModel.extraction

import com.intellij.openapi.extensions.ExtensionPointName

open class ToolWindowExtractorEP {
  open val id: String? = null
  open val mode: ToolWindowExtractorMode? = null

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<ToolWindowExtractorEP> = ExtensionPointName("com.intellij.toolWindowExtractor")
  }
}

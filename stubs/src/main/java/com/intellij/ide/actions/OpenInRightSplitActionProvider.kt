// Stands in for the IDE host: what a view hands the "open in right split" action through the data context.
package com.intellij.ide.actions

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataKey

abstract class OpenInRightSplitActionProvider {
  abstract fun canOpenInRightSplit(e: AnActionEvent): Boolean

  abstract fun openInRightSplit(e: AnActionEvent): Boolean

  companion object {
    @JvmField
    val DATA_KEY: DataKey<OpenInRightSplitActionProvider> = DataKey.create("OpenInRightSplitActionProvider")
  }
}

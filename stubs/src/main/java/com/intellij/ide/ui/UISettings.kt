// Stands in for the IDE host: the appearance settings that the files read.
package com.intellij.ide.ui

import java.awt.RenderingHints

class UISettings {
  companion object {
    /** Fractional metrics in the editor: off unless the system property of this name says true. */
    @JvmStatic
    val editorFractionalMetricsHint: Any
      get() = if (System.getProperty("editor.fractional.metrics").toBoolean()) RenderingHints.VALUE_FRACTIONALMETRICS_ON
      else RenderingHints.VALUE_FRACTIONALMETRICS_OFF
  }
}

// Stands in for the IDE host: the text antialiasing chosen for the IDE and for the editor (greyscale, the default).
package com.intellij.ide.ui

import java.awt.RenderingHints

enum class AntialiasingType {
  GREYSCALE;

  companion object {
    /**
     * This stub always gives antialiasing on and ignores inEditor, while the IDE reads its
     * settings.
     */
    @JvmStatic
    fun getKeyForCurrentScope(inEditor: Boolean): Any? = RenderingHints.VALUE_TEXT_ANTIALIAS_ON
  }
}

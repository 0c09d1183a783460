// Stands in for the IDE host: whether the new UI is on, kept in a system property.
package com.intellij.ui

object ExperimentalUI {
  private const val KEY = "ide.experimental.ui"

  @JvmStatic
  fun isNewUI(): Boolean = NewUiValue.override ?: java.lang.Boolean.getBoolean(KEY)

  @JvmStatic
  fun setNewUI(value: Boolean, isIdeStart: Boolean = true) {
    System.setProperty(KEY, value.toString())
  }
}

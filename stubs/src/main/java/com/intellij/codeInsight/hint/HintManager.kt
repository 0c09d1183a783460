// Stands in for the IDE host: the editor hints (tooltips, lookups) shown now; they close on request.
package com.intellij.codeInsight.hint

import com.intellij.openapi.application.ApplicationManager
import java.util.concurrent.CopyOnWriteArrayList

class HintManager {
  private val hints = CopyOnWriteArrayList<() -> Unit>()

  /** Registers a shown hint by the action that hides it. */
  fun addHint(hide: () -> Unit) {
    hints.add(hide)
  }

  fun hideAllHints() {
    val shown = hints.toList()
    hints.clear()
    shown.forEach { it() }
  }

  companion object {
    @JvmStatic
    fun getInstance(): HintManager = ApplicationManager.getApplication().getService(HintManager::class.java)
  }
}

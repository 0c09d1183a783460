package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.Disposable
import com.intellij.ui.content.ContentManager
import com.intellij.util.ui.ComponentWithEmptyText
import com.intellij.util.ui.StatusText
import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JPanel

/** The contents of a backend tool window; its listeners are dropped when the tool window is disposed. */
class BackendContentManager(private val toolWindow: BackendToolWindow) : ContentManager(), Disposable {
  /**
   * A panel that also carries empty-state text for when it has no content.
   */
  override val component: JComponent = object : JPanel(BorderLayout()), ComponentWithEmptyText {
    private val emptyText = StatusText()

    override fun getEmptyText(): StatusText = emptyText
  }

  override fun dispose() {
    // Drops the listeners and the selection, so a disposed manager keeps no references to either.
    listeners.clear()
    selectedContent = null
  }
}

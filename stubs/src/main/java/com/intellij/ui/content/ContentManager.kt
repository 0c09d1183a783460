// Stands in for the IDE host: the contents of a tool window, made when the tool window is first shown; the selected
// content and the listeners are kept here.
package com.intellij.ui.content

import java.awt.BorderLayout
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent
import javax.swing.JPanel

open class ContentManager {
  protected val listeners = CopyOnWriteArrayList<ContentManagerListener>()

  open val component: JComponent by lazy { JPanel(BorderLayout()) }

  var selectedContent: Content? = null

  open fun addContentManagerListener(listener: ContentManagerListener) {
    listeners.add(listener)
  }
}

// Stands in for the IDE host: a notification strip with a text and a close button that runs the close action.
package com.intellij.ui

import java.awt.BorderLayout
import java.awt.Color
import javax.swing.JButton
import javax.swing.JLabel
import javax.swing.JPanel

open class EditorNotificationPanel(background: Color) : JPanel(BorderLayout()) {
  private val label = JLabel()
  private val closeButton = JButton("x")
  private var closeAction: Runnable? = null

  init {
    this.background = background
    add(label, BorderLayout.CENTER)
    add(closeButton, BorderLayout.EAST)
    closeButton.addActionListener { closeAction?.run() }
  }

  fun setText(text: String) {
    label.text = text
  }

  fun setCloseAction(action: Runnable) {
    closeAction = action
  }
}

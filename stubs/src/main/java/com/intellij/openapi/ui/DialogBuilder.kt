// Stands in for the IDE host: a dialog put together from a centre panel, a title and OK/Cancel actions; show() returns the exit code.
package com.intellij.openapi.ui

import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JOptionPane
import javax.swing.JPanel

open class DialogBuilder {
  private var center: JComponent? = null
  private var title: String? = null
  private val actions = mutableListOf<Action>()

  /** A button of the dialog; it closes the dialog with [exitCode]. */
  class Action(val exitCode: Int, var text: String) {
    fun setText(text: String): Action = apply { this.text = text }
  }

  fun setCenterPanel(panel: JComponent) {
    center = panel
  }

  fun setTitle(title: String) {
    this.title = title
  }

  fun addOkAction(): Action = Action(DialogWrapper.OK_EXIT_CODE, "OK").also { actions.add(it) }

  fun addCancelAction(): Action = Action(DialogWrapper.CANCEL_EXIT_CODE, "Cancel").also { actions.add(it) }

  fun show(): Int {
    val wrapper = object : DialogWrapper(true) {
      init {
        init()
      }

      override fun createCenterPanel(): JComponent? = center
    }
    wrapper.setTitle(title)
    val buttons = JPanel()
    for (action in actions) {
      buttons.add(JButton(action.text).apply {
        addActionListener {
          val problems = if (action.exitCode == DialogWrapper.OK_EXIT_CODE) dialogPanels(center).flatMap { it.validateAll() } else emptyList()
          if (problems.isEmpty()) wrapper.close(action.exitCode)
          else JOptionPane.showMessageDialog(wrapper.window, problems.joinToString("\n") { it.message })
        }
      })
    }
    wrapper.contentPanel.add(buttons, java.awt.BorderLayout.SOUTH)
    wrapper.pack()
    wrapper.show()
    return wrapper.exitCode
  }

  private fun dialogPanels(component: java.awt.Component?): List<DialogPanel> = when (component) {
    is DialogPanel -> listOf(component)
    is java.awt.Container -> component.components.flatMap { dialogPanels(it) }
    else -> emptyList()
  }
}

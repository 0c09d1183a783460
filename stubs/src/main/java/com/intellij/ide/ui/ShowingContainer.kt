// Stands in for the IDE host: an off-screen container that keeps components of client-side UI attached while they are shown remotely.
package com.intellij.ide.ui

import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JComponent
import javax.swing.JPanel

class ShowingContainer private constructor() {
  val panel = JPanel(null)

  fun add(component: JComponent) {
    panel.add(component)
  }

  fun remove(component: JComponent) {
    panel.remove(component)
  }

  companion object {
    private val containers = ConcurrentHashMap<Any, ShowingContainer>()
    private val noProject = Any()

    @JvmStatic
    fun getInstance(project: Project?): ShowingContainer = containers.computeIfAbsent(project ?: noProject) { ShowingContainer() }
  }
}

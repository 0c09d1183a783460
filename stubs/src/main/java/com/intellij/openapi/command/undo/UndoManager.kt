// Stands in for the IDE host: a project's undo manager, the project service registered for it.
package com.intellij.openapi.command.undo

import com.intellij.openapi.project.Project

abstract class UndoManager {
  companion object {
    @JvmStatic
    fun getInstance(project: Project): UndoManager = project.getService(UndoManager::class.java)
  }
}

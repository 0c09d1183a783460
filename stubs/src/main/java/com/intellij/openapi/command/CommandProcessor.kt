// Stands in for the IDE host: knows the command (undoable unit of change) in progress; the host that runs commands is not here.
package com.intellij.openapi.command

import com.intellij.openapi.application.ApplicationManager

class CommandProcessor {
  /**
   * Nothing here ever sets these, so they stay null and false even while a command runs.
   */
  @Volatile
  var currentCommand: Runnable? = null
    private set

  @Volatile
  var currentCommandName: String? = null
    private set

  @Volatile
  var isUndoTransparentActionInProgress: Boolean = false
    private set

  companion object {
    @JvmStatic
    fun getInstance(): CommandProcessor = ApplicationManager.getApplication().getService(CommandProcessor::class.java)
  }
}

// Stands in for the IDE host: runs commands (undoable units of change) and knows the one in progress.
package com.intellij.openapi.command

import com.intellij.openapi.application.ApplicationManager

class CommandProcessor {
  @Volatile
  var currentCommand: Runnable? = null
    private set

  @Volatile
  var currentCommandName: String? = null
    private set

  @Volatile
  var isUndoTransparentActionInProgress: Boolean = false
    private set

  /** Runs [command] as the current command named [name]. */
  fun executeCommand(command: Runnable, name: String?) {
    val outerCommand = currentCommand
    val outerName = currentCommandName
    currentCommand = command
    currentCommandName = name
    try {
      command.run()
    }
    finally {
      currentCommand = outerCommand
      currentCommandName = outerName
    }
  }

  fun runUndoTransparentAction(action: Runnable) {
    val outer = isUndoTransparentActionInProgress
    isUndoTransparentActionInProgress = true
    try {
      action.run()
    }
    finally {
      isUndoTransparentActionInProgress = outer
    }
  }

  companion object {
    @JvmStatic
    fun getInstance(): CommandProcessor = ApplicationManager.getApplication().getService(CommandProcessor::class.java)
  }
}

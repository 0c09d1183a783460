// Stands in for the IDE host: one change the undo manager can undo and redo.
package com.intellij.openapi.command.undo

interface UndoableAction {
  val affectedDocuments: Array<DocumentReference?>?
  val isGlobal: Boolean

  fun undo()

  fun redo()
}

// Stands in for the IDE host: the kinds of undoable actions.
package com.intellij.openapi.command.impl

enum class UndoableActionType { START_MARK, FINISH_MARK, EDITOR_CHANGE, GLOBAL, OTHER }

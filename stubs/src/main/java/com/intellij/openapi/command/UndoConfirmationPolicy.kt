// Stands in for the IDE host: whether undoing a command asks the user first.
package com.intellij.openapi.command

enum class UndoConfirmationPolicy { DEFAULT, REQUEST_CONFIRMATION, DO_NOT_REQUEST_CONFIRMATION }

// Stands in for the IDE host: a reference to a document an undoable action changed.
package com.intellij.openapi.command.undo

import com.intellij.openapi.editor.Document

interface DocumentReference {
  val document: Document?
}

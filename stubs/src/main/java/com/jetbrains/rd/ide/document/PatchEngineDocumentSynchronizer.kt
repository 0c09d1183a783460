// Stands in for the IDE host: keeps a backend document and its client copy in step through the patch engine.
package com.jetbrains.rd.ide.document

import com.intellij.openapi.editor.Document

interface PatchEngineDocumentSynchronizer {
  val document: Document

  /** Sends the whole text to the client as the document's first change. */
  fun sendInitialTextChange()
}

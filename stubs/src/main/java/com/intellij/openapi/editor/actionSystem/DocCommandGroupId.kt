// Stands in for the IDE host: the command group of edits to one document.
package com.intellij.openapi.editor.actionSystem

import com.intellij.openapi.editor.Document

class DocCommandGroupId private constructor(val document: Document) {
  companion object {
    @JvmStatic
    fun noneGroupId(document: Document): DocCommandGroupId = DocCommandGroupId(document)
  }
}

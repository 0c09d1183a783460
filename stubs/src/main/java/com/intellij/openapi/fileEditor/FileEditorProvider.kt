// Stands in for the IDE host: creates file editors of one kind.
package com.intellij.openapi.fileEditor

interface FileEditorProvider {
  val editorTypeId: String
}

// Stands in for the IDE host: a file editor that shows a text editor.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.editor.Editor

abstract class TextEditor : FileEditor() {
  abstract val editor: Editor
}

// Stands in for the IDE host: an editor's caret and its selection; a selection puts the caret at its end.
package com.intellij.openapi.editor

class CaretModel {
  @Volatile
  var offset: Int = 0
    internal set
}

class SelectionModel(private val caretModel: CaretModel) {
  @Suppress("UNUSED_PARAMETER")
  fun setSelection(startOffset: Int, endOffset: Int) {
    caretModel.offset = endOffset
  }
}

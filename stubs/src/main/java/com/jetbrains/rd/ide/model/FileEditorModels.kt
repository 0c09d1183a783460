// Stands in for the IDE host: the rd models of file editors.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.OptProperty

data class RdFileEditorId(val value: Int)

open class FileEditorModel

data class FileEditorIdAndModel(val id: RdFileEditorId, val model: FileEditorModel)

data class OpenWithFocusRequest(val focus: Boolean)

class FileEditorCompositeModel {
  val openWithFocus = OptProperty<OpenWithFocusRequest>()
}

// Stands in for the IDE host: the Swing editor, its content component, its line layout, its caret and selection.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.CaretModel
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.LogicalPosition
import com.intellij.openapi.editor.SelectionModel
import com.intellij.openapi.editor.VisualPosition
import com.intellij.openapi.util.UserDataHolderBase
import java.awt.BorderLayout
import java.awt.Point
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.JScrollPane

open class EditorImpl(val lineHeight: Int = 16, val columnWidth: Int = 8, override val document: Document = DocumentImpl("")) :
  UserDataHolderBase(), Editor {
  override var isDisposed: Boolean = false
  var editorKind: EditorKind = EditorKind.UNTYPED
  var isPaintingSuppressed: Boolean = false
    private set

  override val contentComponent: EditorComponentImpl = EditorComponentImpl(this)

  val caretModel: CaretModel = CaretModel()

  val selectionModel: SelectionModel = SelectionModel(caretModel)

  val scrollPane: JScrollPane = JScrollPane(contentComponent)

  /** The editor's outer panel, around its scroll pane. */
  val component: JComponent = JPanel(BorderLayout()).apply { add(scrollPane) }

  fun suppressPainting(suppress: Boolean) {
    isPaintingSuppressed = suppress
  }

  fun xyToLogicalPosition(point: Point): LogicalPosition = LogicalPosition(point.y / lineHeight, point.x / columnWidth)

  /**
   * Identity here; the IDE maps through folds and soft wraps.
   */
  override fun visualToLogicalPosition(position: VisualPosition): LogicalPosition =
    LogicalPosition(position.line, position.column, position.leansRight)
}

class EditorComponentImpl(val editor: EditorImpl) : JComponent()

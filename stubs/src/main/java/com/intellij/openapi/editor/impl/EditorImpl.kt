// Stands in for the IDE host: the Swing editor, its content component and its line layout.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.LogicalPosition
import com.intellij.openapi.editor.VisualPosition
import com.intellij.openapi.util.UserDataHolderBase
import java.awt.Point
import javax.swing.JComponent

open class EditorImpl(val lineHeight: Int = 16, val columnWidth: Int = 8) : UserDataHolderBase(), Editor {
  override val contentComponent: EditorComponentImpl = EditorComponentImpl(this)

  fun xyToLogicalPosition(point: Point): LogicalPosition = LogicalPosition(point.y / lineHeight, point.x / columnWidth)

  override fun visualToLogicalPosition(position: VisualPosition): LogicalPosition =
    LogicalPosition(position.line, position.column, position.leansRight)
}

class EditorComponentImpl(val editor: EditorImpl) : JComponent()

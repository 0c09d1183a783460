// Stands in for the IDE host: a text editor over a document.
package com.intellij.openapi.editor

import com.intellij.openapi.util.Key
import javax.swing.JComponent

interface Editor {
  val contentComponent: JComponent
  val document: Document
  val isDisposed: Boolean

  fun <T> getUserData(key: Key<T>): T?

  fun visualToLogicalPosition(position: VisualPosition): LogicalPosition
}

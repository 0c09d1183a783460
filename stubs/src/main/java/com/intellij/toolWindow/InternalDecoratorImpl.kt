// Stands in for the IDE host: the component around a tool window's contents, with an optional header component on top.
package com.intellij.toolWindow

import java.awt.BorderLayout
import javax.swing.JComponent

class InternalDecoratorImpl : com.intellij.openapi.wm.impl.InternalDecorator() {
  var headerComponent: JComponent? = null
    set(value) {
      field?.let { remove(it) }
      field = value
      value?.let { add(it, BorderLayout.NORTH) }
    }
}

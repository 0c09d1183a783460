// Stands in for the IDE host: a tool window with its decorating component.
package com.intellij.openapi.wm.ex

import com.intellij.openapi.wm.ToolWindow
import javax.swing.JComponent

interface ToolWindowEx : ToolWindow {
  val decorator: JComponent?
}

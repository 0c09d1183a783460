// Stands in for the IDE host: the Be model of a tool window a client shows (its side, title and shown state).
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.OptProperty

enum class BeToolWindowState { Hidden, Shown, Active }

enum class BeToolWindowPosition { Left, Right, Bottom }

class BeToolWindow(
  val position: BeToolWindowPosition,
  val title: BeLabel,
  val canCloseContents: Boolean,
  val sideTool: Boolean,
) : BeControl() {
  val state = OptProperty<BeToolWindowState>()
}

// Stands in for the IDE host: a tool window of a project.
package com.intellij.openapi.wm

import com.intellij.ui.content.ContentManager

interface ToolWindow {
  val id: String

  /** The contents, or null while the tool window has never been shown. */
  val contentManagerIfCreated: ContentManager?
}

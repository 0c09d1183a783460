// Stands in for the IDE host: keeps a tool window in step with the contents of a content manager it does not own; this
// host adds and removes no contents, so there is nothing to follow.
package com.intellij.ide.impl

import com.intellij.openapi.wm.ToolWindow
import com.intellij.ui.content.ContentManager

object ContentManagerWatcher {
  @JvmStatic
  fun watchContentManager(toolWindow: ToolWindow, contentManager: ContentManager) {
  }
}

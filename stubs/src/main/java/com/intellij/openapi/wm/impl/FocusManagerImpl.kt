// Stands in for the IDE host: the focus manager's implementation, of which only its log of focus requests is used.
package com.intellij.openapi.wm.impl

import com.intellij.openapi.diagnostic.Logger

object FocusManagerImpl {
  @JvmField
  val FOCUS_REQUESTS_LOG: Logger = Logger.getInstance("#com.intellij.focus.requests")
}

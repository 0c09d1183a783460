// Stands in for the IDE host: one pass of action updates; it caches presentations and expanded children.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation

interface SuspendingUpdateSession {
  suspend fun presentationEx(action: AnAction): Presentation
}

interface SuspendingUpdateSessionInternal : SuspendingUpdateSession {
  /** Hands each cached value with the action and the name of the cache it is kept in. */
  fun visitCaches(visitor: (AnAction, String, Any?) -> Unit)
}

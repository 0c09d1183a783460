// Stands in for the IDE host: one pass of action updates; it caches presentations and expanded children.
package com.intellij.openapi.actionSystem.impl

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.ClientIdContextElement
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataProvider
import com.intellij.openapi.actionSystem.Presentation
import kotlinx.coroutines.currentCoroutineContext

interface SuspendingUpdateSession {
  suspend fun presentationEx(action: AnAction): Presentation
}

interface SuspendingUpdateSessionInternal : SuspendingUpdateSession {
  /** Hands each cached value with the action and the name of the cache it is kept in. */
  fun visitCaches(visitor: (AnAction, String, Any?) -> Unit)
}

/**
 * Updates actions in [dataContext], each once, as work for the client of the calling coroutine: an action's presentation
 * is its template's copy as its `update` leaves it. Kept in the caches "presentation" and "children".
 */
class SuspendingUpdateSessionImpl(private val dataContext: DataContext) : SuspendingUpdateSessionInternal {
  private val caches = LinkedHashMap<Pair<AnAction, String>, Any?>()

  override suspend fun presentationEx(action: AnAction): Presentation = cached(action, "presentation") { event ->
    event.presentation.also { action.update(event) }
  }

  /** Updates [group] and the children it gives in this context. */
  suspend fun expand(group: ActionGroup) {
    presentationEx(group)
    val children = cached(group, "children") { event -> group.getChildren(event).toList() }
    children.forEach { presentationEx(it) }
  }

  private suspend fun <T> cached(action: AnAction, cache: String, compute: (AnActionEvent) -> T): T {
    synchronized(caches) { if (caches.containsKey(action to cache)) @Suppress("UNCHECKED_CAST") return caches[action to cache] as T }
    val event = AnActionEvent(action.templatePresentation.clone(), DataProvider(dataContext::getData))
    val value = ClientId.withClientId(currentCoroutineContext()[ClientIdContextElement]?.clientId) { compute(event) }
    return synchronized(caches) { @Suppress("UNCHECKED_CAST") (caches.getOrPut(action to cache) { value } as T) }
  }

  override fun visitCaches(visitor: (AnAction, String, Any?) -> Unit) =
    synchronized(caches) { caches.entries.toList() }.forEach { (key, value) -> visitor(key.first, key.second, value) }
}

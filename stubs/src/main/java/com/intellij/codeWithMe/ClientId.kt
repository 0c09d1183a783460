// Stands in for the IDE host: the id of the client (the local one or a remote one) a piece of work runs for.
package com.intellij.codeWithMe

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

data class ClientId(val value: String) {
  companion object {
    private val currentId = ThreadLocal<ClientId>()

    @JvmStatic
    val localId: ClientId = ClientId("Host")

    /** The client the calling thread works for, if one was set. */
    @JvmStatic
    val currentOrNull: ClientId? get() = currentId.get()

    /** The client the calling thread works for; the local one when none was set. */
    @JvmStatic
    val current: ClientId get() = currentId.get() ?: localId

    /** The coroutine context element of the client the calling thread works for. */
    /** Runs [action] on this thread as work for [clientId]. */
    @JvmStatic
    fun <T> withExplicitClientId(clientId: ClientId?, action: () -> T): T {
      val previous = currentId.get()
      currentId.set(clientId)
      try {
        return action()
      }
      finally {
        currentId.set(previous)
      }
    }

    @JvmStatic
    fun <T> withClientId(clientId: ClientId?, action: () -> T): T = withExplicitClientId(clientId, action)

    @JvmStatic
    fun coroutineContext(): CoroutineContext = (currentId.get() ?: localId).asContextElement()
  }
}

class ClientIdContextElement(val clientId: ClientId) : AbstractCoroutineContextElement(Key) {
  companion object Key : CoroutineContext.Key<ClientIdContextElement>
}

fun ClientId.asContextElement(): CoroutineContext = ClientIdContextElement(this)

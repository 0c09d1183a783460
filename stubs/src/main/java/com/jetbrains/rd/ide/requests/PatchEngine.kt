// Stands in for the IDE host: collects backend changes for a client into patches. Sessions nest; the changes go
// to the innermost open one.
package com.jetbrains.rd.ide.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.ide.model.ChangeReason
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.RdPatchItem
import kotlinx.coroutines.CompletableDeferred

interface PatchEngine {
  val hasActivePatch: Boolean
  val currentChangeScope: ChangeScope

  fun softAssertThereIsNoActivePatch(message: String)

  fun openAccumulatingSession(isOuter: Boolean, name: String): SessionToken

  fun openAccumulatingSession(
    isOuter: Boolean,
    name: String,
    reason: ChangeReason,
    commandClass: Class<*>?,
    session: ClientAppSession,
  ): SessionToken

  fun closeCurrentSession(name: String)
}

class ChangeScope {
  private val items = ArrayList<RdPatchItem>()

  fun pushChange(item: RdPatchItem) {
    synchronized(items) { items.add(item) }
  }

  internal fun drain(): List<RdPatchItem> = synchronized(items) { items.toList().also { items.clear() } }
}

class AccumulatingSession(val name: String) {
  val changeScope = ChangeScope()
  private val completed = CompletableDeferred<Unit>()

  fun buildPatchAndClear(): RdPatch = RdPatch(changeScope.drain())

  suspend fun awaitCompleted() = completed.await()

  internal fun complete() {
    completed.complete(Unit)
  }
}

class SessionToken(private val engine: PatchEngine, val session: AccumulatingSession) : AutoCloseable {
  override fun close() {
    engine.closeCurrentSession(session.name)
  }
}

open class RdPatchEngine : PatchEngine {
  private val sessions = ArrayDeque<AccumulatingSession>()

  val currentSession: AccumulatingSession? get() = synchronized(sessions) { sessions.lastOrNull() }

  override val hasActivePatch: Boolean get() = currentSession != null

  override val currentChangeScope: ChangeScope
    get() = (currentSession ?: throw IllegalStateException("no patch session is open")).changeScope

  override fun softAssertThereIsNoActivePatch(message: String) {
    if (hasActivePatch) Logger.getInstance(RdPatchEngine::class.java).error(message)
  }

  override fun openAccumulatingSession(isOuter: Boolean, name: String): SessionToken {
    val session = AccumulatingSession(name)
    synchronized(sessions) { sessions.addLast(session) }
    return SessionToken(this, session)
  }

  override fun openAccumulatingSession(
    isOuter: Boolean,
    name: String,
    reason: ChangeReason,
    commandClass: Class<*>?,
    session: ClientAppSession,
  ): SessionToken = openAccumulatingSession(isOuter, name)

  override fun closeCurrentSession(name: String) {
    synchronized(sessions) { sessions.removeLastOrNull() }?.complete()
  }
}

package com.jetbrains.rdserver.session

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import kotlinx.coroutines.CoroutineScope

/** Marks the client's solution loaded once message delivery has started. */
internal class SolutionInitLambda(private val solution: Solution) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Only sets the flag; whoever runs this must do so after message delivery has started.
    solution.isLoaded.set(true)
  }
}

/** Tells the listener that the project session is up. */
internal class SessionStartupLambda(
  private val listener: RemoteClientSessionListener,
  private val definition: LifetimeDefinition,
  private val session: RemoteProjectSessionImpl,
  private val solution: Solution,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The scope argument is unused; the listener call runs in the caller's coroutine.
    listener.sessionStarted(definition, session, solution)
  }
}

/*
 * Adapts a session listener callback into a suspending function of CoroutineScope, so it can be
 * passed wherever such a block is expected.
 */
package com.jetbrains.rdserver.session

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import kotlinx.coroutines.CoroutineScope

internal class BeforeProjectInitLambda(
  private val listener: RemoteClientSessionListener,
  private val definition: LifetimeDefinition,
  private val session: RemoteProjectSessionImpl,
) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    // The scope argument is ignored, and the listener receives only the definition and session
    // fixed at construction.
    return listener.beforeProjectSessionInitialized(definition, session)
  }
}

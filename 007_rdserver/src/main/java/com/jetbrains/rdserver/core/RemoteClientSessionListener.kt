package com.jetbrains.rdserver.core

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** Told of the steps of a remote project session's start. */
interface RemoteClientSessionListener {
  /**
   * Both steps default to no-ops, so a listener overrides only the ones it needs.
   */
  suspend fun beforeProjectSessionInitialized(lifetime: LifetimeDefinition, session: RemoteProjectSessionImpl) {}

  suspend fun sessionStarted(lifetime: LifetimeDefinition, session: RemoteProjectSessionImpl, solution: Solution) {}
}

package com.jetbrains.rdserver.session

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl

private class BeforeProjectInitLambda(
  private val listener: RemoteClientSessionListener,
  private val definition: LifetimeDefinition,
  private val session: RemoteProjectSessionImpl,
) {
  suspend operator fun invoke() {
    return listener.beforeProjectSessionInitialized(definition, session)
  }
}

package com.jetbrains.rdserver.protocol

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.ide.model.Solution
import java.util.concurrent.ConcurrentHashMap

/** Holds back per-client protocol messages of a project session until its solution model is bound. */
class PerClientProtocolExtListenerManager {
  private val delivering = ConcurrentHashMap<ClientProjectSession, Solution>()

  /**
   * True once startDeliveringMessages has run for that session.
   */
  fun isDelivering(session: ClientProjectSession): Boolean = delivering.containsKey(session)

  fun startDeliveringMessages(session: ClientProjectSession, solution: Solution) {
    // A second call for the same session replaces its solution.
    delivering[session] = solution
  }
}

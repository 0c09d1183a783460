package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.RetryTimestamp
import com.jetbrains.rd.ide.model.asyncRequestModel
import com.jetbrains.rd.util.reactive.adviseSuspend
import com.jetbrains.rdserver.core.protocol
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex

/** Runs a client's asynchronous requests; a retry from the client moves every pending request to a new generation. */
class BackendAsyncRequestExecutor(session: ClientAppSession) {
  /**
   * Guards globalRetryTimestamp; retryAll changes the timestamp only while holding this lock.
   */
  val retryTimestampMutex = Mutex()

  var globalRetryTimestamp = RetryTimestamp(0)

  init {
    val lifetime = session.lifetime
    // Handled on Dispatchers.Default; the handler stays attached only while the session's lifetime
    // lasts.
    session.protocol.asyncRequestModel.retryAll.adviseSuspend(lifetime, Dispatchers.Default) {
      retryAll(lifetime, it)
    }
  }
}

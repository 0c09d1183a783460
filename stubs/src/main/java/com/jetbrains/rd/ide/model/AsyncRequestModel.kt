// Stands in for the IDE host: the rd model of a client's asynchronous requests: the client's retry signal.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdSignal

/** The generation of pending requests; a retry starts the next one. */
data class RetryTimestamp(val generation: Int) {
  fun incrementGeneration(): RetryTimestamp = RetryTimestamp(generation + 1)
}

class AsyncRequestModel {
  val retryAll = RdSignal<Unit>()
}

val IProtocol.asyncRequestModel: AsyncRequestModel
  get() = getOrCreateExtension(AsyncRequestModel::class) { AsyncRequestModel() }

package com.intellij.platform.split.connection.channel

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map

/** A named shared flow that handlers and channels can be fed from. */
class SessionSource<T>(val name: String, private val flow: MutableSharedFlow<T>) {
  suspend fun emit(value: T) = flow.emit(value)

  suspend fun forward(filter: (T) -> Boolean, handler: (T) -> Unit) {
    // Values the filter rejects are dropped and never reach handler.
    flow.collect { if (filter(it)) handler(it) }
  }

  suspend fun forwardTo(channel: SendChannel<T>) {
    // send suspends on a full channel, holding back this collector.
    flow.collect { channel.send(it) }
  }

  /** Whether anyone listens to this source now; a shared flow, so collecting it never completes. */
  fun frames(): Flow<Boolean> = BooleanFlowAdapter(flow.subscriptionCount.map { it > 0 })
}

package com.intellij.platform.split.connection.channel

import kotlinx.coroutines.flow.FlowCollector

/** Hands each value to [onValue]; a failure of the handler goes to [onError]. */
class FlowForwarder(private val onValue: (Boolean) -> Unit, private val onError: (Throwable) -> Unit) : FlowCollector<Boolean> {
  override suspend fun emit(value: Boolean) {
    // A failing handler does not end collection; the next value is still forwarded.
    try {
      onValue(value)
    }
    catch (e: Throwable) {
      onError(e)
    }
  }
}

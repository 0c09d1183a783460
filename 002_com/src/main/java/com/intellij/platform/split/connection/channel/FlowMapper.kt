package com.intellij.platform.split.connection.channel

import kotlinx.coroutines.flow.FlowCollector

/** Passes each value on as a plain boolean: null counts as false. */
class FlowMapper(private val target: FlowCollector<Boolean>) : FlowCollector<Boolean?> {
  override suspend fun emit(value: Boolean?) {
    // Both false and null become false; only true stays true.
    target.emit(value == true)
  }
}

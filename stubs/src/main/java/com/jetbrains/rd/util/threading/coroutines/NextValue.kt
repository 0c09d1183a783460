// Stands in for the IDE host: suspends until an rd property holds a value that passes a check.
package com.jetbrains.rd.util.threading.coroutines

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IPropertyView
import kotlinx.coroutines.CompletableDeferred

suspend fun <T> IPropertyView<T>.nextValue(condition: (T) -> Boolean): T {
  val result = CompletableDeferred<T>()
  val definition = LifetimeDefinition()
  try {
    advise(definition.lifetime) { if (condition(it)) result.complete(it) }
    return result.await()
  } finally {
    definition.terminate()
  }
}

// Stands in for the IDE host: the pending answer of an rd call.
package com.jetbrains.rd.framework.impl

import kotlinx.coroutines.future.await
import java.util.concurrent.CompletableFuture

class RdTask<T> {
  private val future = CompletableFuture<T>()

  val isDone: Boolean get() = future.isDone

  fun set(value: T) {
    future.complete(value)
  }

  fun setError(error: Throwable) {
    future.completeExceptionally(error)
  }

  suspend fun await(): T = future.await()

  companion object {
    @JvmStatic
    fun <T> fromResult(value: T): RdTask<T> = RdTask<T>().also { it.set(value) }
  }
}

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

  /** Calls [action] once with the outcome: the value, a cancellation or a fault. */
  fun onComplete(action: (com.jetbrains.rd.framework.RdTaskResult<T>) -> Unit) {
    future.whenComplete { value, error ->
      val cause = (error as? java.util.concurrent.CompletionException)?.cause ?: error
      action(when (cause) {
        null -> com.jetbrains.rd.framework.RdTaskResult.Success(value)
        is java.util.concurrent.CancellationException -> com.jetbrains.rd.framework.RdTaskResult.Cancelled()
        else -> com.jetbrains.rd.framework.RdTaskResult.Fault(cause)
      })
    }
  }

  companion object {
    @JvmStatic
    fun <T> fromResult(value: T): RdTask<T> = RdTask<T>().also { it.set(value) }
  }
}

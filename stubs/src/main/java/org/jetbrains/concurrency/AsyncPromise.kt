// Stands in for the IDE host: a promise that is resolved, rejected or cancelled later, then calls its handlers once.
package org.jetbrains.concurrency

import java.util.concurrent.CancellationException
import java.util.function.Consumer

/**
 * Unlike the IDE class, this stub offers no blockingGet, then or state queries.
 */
class AsyncPromise<T> : Promise<T> {
  private var done = false
  private var result: T? = null
  private var error: Throwable? = null
  private val successHandlers = ArrayList<Consumer<in T>>()
  private val errorHandlers = ArrayList<Consumer<in Throwable>>()

  fun setResult(value: T?) = finish(value, null)

  fun setError(e: Throwable) = finish(null, e)

  fun cancel() = finish(null, CancellationException())

  @Suppress("UNCHECKED_CAST")
  private fun finish(value: T?, e: Throwable?) {
    val success: List<Consumer<in T>>
    val failure: List<Consumer<in Throwable>>
    synchronized(this) {
      if (done) return
      done = true; result = value; error = e
      success = successHandlers.toList(); failure = errorHandlers.toList()
      successHandlers.clear(); errorHandlers.clear()
    }
    if (e == null) success.forEach { it.accept(value as T) } else failure.forEach { it.accept(e) }
  }

  @Suppress("UNCHECKED_CAST")
  override fun onSuccess(handler: Consumer<in T>): Promise<T> {
    synchronized(this) { if (!done) { successHandlers.add(handler); return this } }
    if (error == null) handler.accept(result as T)
    return this
  }

  override fun onError(handler: Consumer<in Throwable>): Promise<T> {
    synchronized(this) { if (!done) { errorHandlers.add(handler); return this } }
    error?.let { handler.accept(it) }
    return this
  }
}

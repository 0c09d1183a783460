// Stands in for the IDE host: promises that are already resolved or cancelled.
package org.jetbrains.concurrency

fun <T> resolvedPromise(): Promise<T> = AsyncPromise<T>().also { it.setResult(null) }

object Promises {
  @JvmStatic
  fun <T> cancelledPromise(): Promise<T> = AsyncPromise<T>().also { it.cancel() }
}

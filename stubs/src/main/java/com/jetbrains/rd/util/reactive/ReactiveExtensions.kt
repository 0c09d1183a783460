// Stands in for the IDE host: rd reactive helpers (mapped property views, handlers that suspend).
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/** A view of this property through [transform], recomputed on each change. */
fun <T, R> IPropertyView<T>.map(transform: (T) -> R): IPropertyView<R> {
  val source = this
  return object : IPropertyView<R> {
    override val value: R get() = transform(source.value)
    override val change: ISource<R> = object : ISource<R> {
      override fun advise(lifetime: Lifetime, handler: (R) -> Unit) = source.change.advise(lifetime) { handler(transform(it)) }
    }

    override fun advise(lifetime: Lifetime, handler: (R) -> Unit) = source.advise(lifetime) { handler(transform(it)) }
  }
}

/** Runs [handler] as a coroutine in [context] for each value, until [lifetime] ends. */
fun <T> ISource<T>.adviseSuspend(lifetime: Lifetime, context: CoroutineContext, handler: suspend (T) -> Unit) {
  val scope = CoroutineScope(SupervisorJob() + context)
  lifetime.onTermination { scope.coroutineContext[kotlinx.coroutines.Job]?.cancel() }
  advise(lifetime) { value -> scope.launch { handler(value) } }
}

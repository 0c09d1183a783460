// Stands in for the IDE host: an rd call endpoint. One side sets the handler, the other starts calls that the handler answers.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.util.lifetime.Lifetime

class RdCall<TReq, TRes> {
  @Volatile
  private var handler: ((Lifetime, TReq) -> RdTask<TRes>)? = null

  fun set(handler: (Lifetime, TReq) -> RdTask<TRes>) {
    this.handler = handler
  }

  /** Handlers run where the call arrives in this stand-in, so [handlerScheduler] is not used. */
  fun set(@Suppress("UNUSED_PARAMETER") handlerScheduler: com.jetbrains.rd.util.reactive.IScheduler?, handler: (Lifetime, TReq) -> RdTask<TRes>) = set(handler)

  /** As above; cancellation is not scheduled apart in this stand-in, so [cancellationScheduler] is not used either. */
  fun set(@Suppress("UNUSED_PARAMETER") cancellationScheduler: com.jetbrains.rd.util.reactive.IScheduler?,
          handlerScheduler: com.jetbrains.rd.util.reactive.IScheduler?, handler: (Lifetime, TReq) -> RdTask<TRes>) = set(handlerScheduler, handler)

  /**
   * Runs the handler at once on the caller's thread in this stub; rd sends the request to the
   * other side.
   */
  fun start(lifetime: Lifetime, request: TReq): RdTask<TRes> =
    (handler ?: throw IllegalStateException("no handler is set for this call")).invoke(lifetime, request)

  /** Starts the call and hands its outcome to [handler] on [scheduler], unless [lifetime] has ended by then. */
  fun startAndAdviseOn(lifetime: Lifetime, scheduler: com.jetbrains.rd.util.reactive.IScheduler, request: TReq,
                       handler: (com.jetbrains.rd.framework.RdTaskResult<TRes>) -> Unit) {
    val callLifetime = lifetime.createNested()
    val task = try {
      start(callLifetime, request)
    }
    catch (e: Exception) {
      RdTask<TRes>().also { it.setError(e) }
    }
    task.onComplete { result ->
      callLifetime.terminate()
      scheduler.queue { if (lifetime.isAlive) handler(result) }
    }
  }

  suspend fun startSuspending(request: TReq): TRes = startSuspending(Lifetime.Eternal, request)

  /** The call's own lifetime is nested in [parent]: it ends with the answer or when [parent] terminates. */
  suspend fun startSuspending(parent: Lifetime, request: TReq): TRes {
    val lifetime = parent.createNested()
    try {
      return start(lifetime, request).await()
    }
    finally {
      lifetime.terminate()
    }
  }
}

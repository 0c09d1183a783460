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

  fun start(lifetime: Lifetime, request: TReq): RdTask<TRes> =
    (handler ?: throw IllegalStateException("no handler is set for this call")).invoke(lifetime, request)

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

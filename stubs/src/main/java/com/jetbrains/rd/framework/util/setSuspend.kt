// Stands in for the IDE host: sets an rd call handler written as a suspending function.
package com.jetbrains.rd.framework.util

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun <TReq, TRes> RdCall<TReq, TRes>.setSuspend(handler: suspend (Lifetime, TReq) -> TRes) {
  set { lifetime, request ->
    val task = RdTask<TRes>()
    val job = CoroutineScope(Dispatchers.Default).launch {
      try {
        task.set(handler(lifetime, request))
      }
      catch (t: Throwable) {
        task.setError(t)
      }
    }
    lifetime.onTermination { job.cancel() }
    task
  }
}


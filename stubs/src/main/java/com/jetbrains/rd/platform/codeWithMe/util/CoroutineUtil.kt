// Stands in for the IDE host: rd platform coroutine helper that soft-cancels a job when its lifetime ends.
package com.jetbrains.rd.platform.codeWithMe.util

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration

/**
 * Launches [block]; when the lifetime ends, [softCancel] gets the job, the job is awaited up to [timeout], then cancelled.
 */
fun Lifetime.launchAndJoinOnTerminationWithSoftCancellation(name: String, timeout: Duration, softCancel: (Job) -> Unit,
                                                            context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job {
  val job = CoroutineScope(context + CoroutineName(name)).launch(block = block)
  onTermination {
    softCancel(job)
    runBlocking { withTimeoutOrNull(timeout) { job.join() } }
    job.cancel()
  }
  return job
}

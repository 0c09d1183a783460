// Stands in for the IDE host: runs a suspending block on the calling thread until it ends.
package com.intellij.openapi.progress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

/**
 * Plain runBlocking; the IDE also cancels it with the caller's job.
 */
fun <T> runBlockingCancellable(action: suspend CoroutineScope.() -> T): T = runBlocking(block = action)

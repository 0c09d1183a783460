/*
 * Starts a child coroutine in the caller's scope and returns its Job at once, without waiting for
 * the retry work to finish.
 */
package com.intellij.platform.split.connection.coroutines

import com.intellij.platform.split.connection.runtime.threading.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Launches ConnectionRetryLambda for the given range on the provider's dispatcher.
private class LaunchLambda(private val controller: ConnectionController, private val start: Long, private val end: Long) {
  suspend operator fun invoke(scope: CoroutineScope): Job {
    // The child is tied to the scope, so cancelling the scope cancels the retry, and cancelling
    // the returned Job stops only this run.
    return scope.launch(DispatcherProvider.dispatcher()) { ConnectionRetryLambda(controller, start, end).invoke(this) }
  }
}

package com.intellij.platform.split.connection.coroutines

import com.intellij.platform.split.connection.runtime.config.timing.TimingSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.util.concurrent.CancellationException

/** Runs the connection work for a range. */
fun interface ConnectionController {
  suspend fun runRangeTask(start: Long, end: Long)
}

/** Runs the controller's range task, retrying after the configured delay until it succeeds or the scope ends. */
class ConnectionRetryLambda(private val controller: ConnectionController, private val start: Long, private val end: Long) {
  suspend fun invoke(scope: CoroutineScope) {
    // If the scope is already inactive, the task never runs and this returns at once.
    while (scope.isActive) {
      try {
        controller.runRangeTask(start, end)
        return
      }
      catch (e: CancellationException) {
        // Rethrown first so the catch below does not turn cancellation into a retry.
        throw e
      }
      catch (e: Exception) {
        Log.warn("range task $start..$end failed, retrying", e)
      }
      // The delay is read anew after each failure, so a changed setting applies to the next retry.
      delay(TimingSettings.getInstance().getDelay())
    }
  }
}

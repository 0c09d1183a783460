/*
 * Forwards the start and end bounds unchanged to the controller's range task and suspends until it
 * returns.
 */
package com.intellij.platform.split.connection.coroutines

import kotlinx.coroutines.CoroutineScope

private class RangeTaskLambda(private val controller: ConnectionController, private val start: Long, private val end: Long) {
  suspend operator fun invoke(scope: CoroutineScope) {
    controller.runRangeTask(start, end)
  }
}

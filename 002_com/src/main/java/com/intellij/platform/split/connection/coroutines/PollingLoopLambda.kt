/*
 * Polls the endpoint repeatedly, pausing for the given interval after each poll, while the passed
 * scope stays active.
 */
package com.intellij.platform.split.connection.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.time.Duration

private class PollingLoopLambda(private val endpoint: ChannelEndpoint, private val interval: Duration) {
  suspend operator fun invoke(scope: CoroutineScope) {
    // Activity is checked before each poll, so no further poll starts once the scope is inactive.
    while (scope.isActive) {
      endpoint.poll()
      delay(interval)
    }
  }
}

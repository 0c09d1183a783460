package com.jetbrains.thinclient.reconnect

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.reconnect.backoff.BackoffPolicy
import com.jetbrains.thinclient.reconnect.state.ConnectionStateReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Watches one reconnection to [endpoint]: when it has not finished within the longest back-off, the connection is shown as faulted. */
suspend fun ReconnectAttempt(endpoint: ConnectionInfo, scope: CoroutineScope) {
  // Waits the longest back-off, 30 seconds with the default policy, however the attempt goes
  // meanwhile. Only cancelling the calling coroutine skips the faulted state.
  delay(BackoffPolicy.instance.current().maxBackoffTime)
  ConnectionStateReporter.setState(ConnectionStateKind.Faulted)
}

package com.jetbrains.thinclient.reconnect.backoff

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** How long to wait before the next connection attempt, and how long a latency report stays fresh. */
class BackoffPolicy(private val delay: Duration, private val maxBackoffTime: Duration) {
  class Backoff(val delay: Duration, val maxBackoffTime: Duration)

  /**
   * Every call returns a fresh snapshot of both durations.
   */
  fun current(): Backoff = Backoff(delay, maxBackoffTime)

  companion object {
    /**
     * Waits 2 seconds between attempts and 30 seconds at most.
     */
    val instance: BackoffPolicy = BackoffPolicy(2.seconds, 30.seconds)

    fun current(): Backoff = instance.current()
  }
}

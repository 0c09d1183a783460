package com.intellij.platform.split.connection.config.socket.timeouts

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** How long a closing socket connection may take to finish; `split.connection.timeout.ms` overrides the default. */
class ConnectionTimeout private constructor() {
  /**
   * Read once at creation; unset or non-numeric means 5000 ms, "250" means 250 ms.
   */
  val value: Duration = (System.getProperty("split.connection.timeout.ms")?.toLongOrNull() ?: 5000L).milliseconds

  companion object {
    private val instance = ConnectionTimeout()

    fun getInstance(): ConnectionTimeout = instance
  }
}

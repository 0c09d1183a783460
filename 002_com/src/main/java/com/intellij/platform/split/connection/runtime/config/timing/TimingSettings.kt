package com.intellij.platform.split.connection.runtime.config.timing

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** The pause between connection retries; `split.connection.retry.delay.ms` overrides the default. */
class TimingSettings private constructor() {
  private val delay: Duration = (System.getProperty("split.connection.retry.delay.ms")?.toLongOrNull() ?: 1000L).milliseconds

  fun getDelay(): Duration = delay

  companion object {
    private val instance = TimingSettings()

    fun getInstance(): TimingSettings = instance
  }
}

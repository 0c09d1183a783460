package com.intellij.cwm.plugin.join

import kotlinx.coroutines.delay

/** Runs [block] up to [attempts] times until it returns; the pause after each failure grows by [factor]. */
suspend fun <T> withExponentialRetry(factor: Double, attempts: Int, block: suspend () -> T): T {
  var pauseMillis = 100.0
  // With attempts 3 and factor 2, the pauses are 100 then 200 ms, and the last try's exception
  // propagates.
  repeat(attempts - 1) {
    try {
      return block()
    }
    catch (e: kotlinx.coroutines.CancellationException) {
      throw e
    }
    catch (_: Exception) {
      delay(pauseMillis.toLong())
      pauseMillis *= factor
    }
  }
  return block()
}

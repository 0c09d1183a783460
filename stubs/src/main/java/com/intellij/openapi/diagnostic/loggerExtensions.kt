// Stands in for the IDE host: logger helpers (lazy debug messages, logging failures instead of throwing).
package com.intellij.openapi.diagnostic

inline fun <T> Logger.runAndLogException(action: () -> T): T? =
  try {
    action()
  }
  catch (e: kotlinx.coroutines.CancellationException) {
    throw e
  }
  catch (t: Throwable) {
    error(t)
    null
  }

inline fun <T> runAndLogException(action: () -> T): T? = Logger.getInstance("#com.intellij.openapi.diagnostic").runAndLogException(action)

fun <T> Result<T>.getOrLogException(logger: Logger): T? = onFailure { logger.error(it) }.getOrNull()

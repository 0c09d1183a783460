/*
 * Waits like the plain exit helper, then exits with arguments true, true, false, the last of which
 * means no restart.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.ApplicationManager
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal suspend fun unattendedHostForcedExitAfterDelay(delayMillis: Int) {
  delay(delayMillis.toDuration(DurationUnit.MILLISECONDS))
  // force the exit without confirmation
  ApplicationManager.getApplication().exit(true, true, false)
}

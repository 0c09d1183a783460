/*
 * Reports the display ID of every CWMHostNotifications.DisplayId entry as a balloon ID for
 * statistics collection.
 */
package com.intellij.cwm.plugin.statistics

import com.intellij.cwm.plugin.ui.CWMHostNotifications
import com.intellij.internal.statistic.collectors.fus.ui.BalloonIdsHolder

class CwmHostBalloonIdsHolder : BalloonIdsHolder {
  override fun getBalloonIds(): List<String> {
    // Each enum constant adds its value string, in declaration order.
    return CWMHostNotifications.DisplayId.values().map { it.value }
  }
}

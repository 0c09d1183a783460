package com.intellij.cwm.plugin.statistics

import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.internal.statistic.collectors.fus.ui.BalloonIdsHolder
import com.intellij.openapi.application.ApplicationManager
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class CwmHostBalloonIdsHolderTest {
  @Test
  fun `the registered holder reports every host balloon id in declaration order`() {
    val holders = PluginDescriptor.extensions("com.intellij.statistics.balloonIdsHolder").map {
      ApplicationManager.getApplication().instantiate(Class.forName(it["implementation"])) as BalloonIdsHolder
    }
    assertEquals(
      listOf(listOf("cwm.host.guest.connected", "cwm.host.guest.disconnected", "cwm.host.toolwindow.unsupported")),
      holders.map { it.getBalloonIds() },
    )
  }
}

package com.intellij.cwm.plugin.statistics

import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.internal.statistic.collectors.fus.ui.BalloonIdsHolder
import com.intellij.openapi.application.ApplicationManager
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class CwmHostBalloonIdsHolderTest {
  @Test
  fun `the registered holder reports exactly the ids the host's balloons use, none while their names are hidden`() {
    // Instantiates every registered implementation of the extension point.
    val holders = PluginDescriptor.extensions("com.intellij.statistics.balloonIdsHolder").map {
      ApplicationManager.getApplication().instantiate(Class.forName(it["implementation"])) as BalloonIdsHolder
    }
    // Exactly one holder is expected, and it reports no ids.
    assertEquals(listOf(emptyList<String>()), holders.map { it.getBalloonIds() })
  }
}

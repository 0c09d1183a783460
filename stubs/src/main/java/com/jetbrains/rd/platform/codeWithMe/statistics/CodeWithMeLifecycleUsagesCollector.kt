// Stands in for the IDE host: the usage-statistics collector of collaboration sessions; events go to the log.
package com.jetbrains.rd.platform.codeWithMe.statistics

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger

object CodeWithMeLifecycleUsagesCollector {
  object CodeWithMeLifecycleLogger {
    private val log = Logger.getInstance(CodeWithMeLifecycleUsagesCollector::class.java)

    fun onCwmGuestConnected(linkType: String, clientId: ClientId, guestCount: Int, permissions: Any?, transportType: Enum<*>, isRemoteDevHost: Boolean) {
      log.info("guest connected: $linkType ${clientId.value} guests=$guestCount permissions=$permissions transport=${transportType.name} remoteDev=$isRemoteDevHost")
    }

    fun onCwmGuestDisconnected(linkType: String, clientId: ClientId, guestCount: Int, durationMinutes: Int) {
      log.info("guest disconnected: $linkType ${clientId.value} guests=$guestCount minutes=$durationMinutes")
    }
  }
}

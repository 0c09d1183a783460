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

    fun onReconnectionSucceeded(licensed: Boolean, isClient: Boolean, sessionId: String, pingDirect: Long, pingUiThread: Long, durationMs: Long, transport: String, linkType: String) {
      log.info("reconnected: $sessionId licensed=$licensed client=$isClient ping=$pingDirect/$pingUiThread ms=$durationMs transport=$transport link=$linkType")
    }

    fun onReconnectionFailed(licensed: Boolean, isClient: Boolean, sessionId: String, pingDirect: Long, pingUiThread: Long) {
      log.info("reconnection failed: $sessionId licensed=$licensed client=$isClient ping=$pingDirect/$pingUiThread")
    }

    fun onConnectionFailed(sessionId: String, pingDirect: Long, pingUiThread: Long) {
      log.info("connection failed: $sessionId ping=$pingDirect/$pingUiThread")
    }

    fun onCwmGuestDisconnected(linkType: String, clientId: ClientId, guestCount: Int, durationMinutes: Int) {
      log.info("guest disconnected: $linkType ${clientId.value} guests=$guestCount minutes=$durationMinutes")
    }
  }
}

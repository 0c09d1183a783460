package com.intellij.cwm.backend.session.join

import com.intellij.cwm.backend.listeners.GuestConnectionListener
import java.net.URI

/** A join link of the session and who wants to hear about the guests that come through it. */
class CwmJoinLinkData(val link: URI, private val provider: GuestConnectionListenerProvider?) {
  /**
   * Null when no one listens. LobbyClient's links never carry one.
   */
  fun listenerProvider(): GuestConnectionListenerProvider? = provider
}

fun interface GuestConnectionListenerProvider {
  fun createListener(): GuestConnectionListener
}

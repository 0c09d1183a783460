package com.jetbrains.thinclient.ui

import com.intellij.platform.split.connection.client.manager.ConnectionManager
import kotlinx.coroutines.cancel

/** Ends the client's connection to its host at once. */
object DisconnectHelper {
  fun forceDisconnect() {
    val manager = ConnectionManager.getInstance()
    // Inactive is set first, so work cancelled with the scope already sees it.
    manager.setConnectionActive(false)
    manager.connectionScope().cancel("disconnected")
  }
}

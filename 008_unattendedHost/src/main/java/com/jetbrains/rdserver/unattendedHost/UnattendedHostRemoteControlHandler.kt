package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.plugins.PluginDescriptor

/** The remote-control handlers registered in the descriptor (`remoteControlHandler`); a handler may ask for collaboration mode. */
object UnattendedHostRemoteControlHandler {
  /**
   * Read anew on each access, never cached.
   */
  private val handlers get() = PluginDescriptor.extensions("com.intellij.remoteControlHandler")

  val isAny: Boolean get() = handlers.isNotEmpty()

  /**
   * Only the exact string "true" counts; "TRUE" or "1" does not.
   */
  fun isCwmMode(): Boolean = handlers.any { it["cwmMode"] == "true" }
}

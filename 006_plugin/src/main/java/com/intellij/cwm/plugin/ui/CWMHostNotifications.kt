package com.intellij.cwm.plugin.ui

/** The notifications the host shows about its session. */
object CWMHostNotifications {
  /** The ids the host's balloons are reported under. */
  enum class DisplayId(val value: String) {
    GUEST_CONNECTED("cwm.host.guest.connected"),
    GUEST_DISCONNECTED("cwm.host.guest.disconnected"),
    UNSUPPORTED_TOOL_WINDOW("cwm.host.toolwindow.unsupported"),
  }
}

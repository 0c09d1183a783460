package com.intellij.cwm.plugin.ui

/** The notifications the host shows about its session. */
object CWMHostNotifications {
  /** The ids the host's balloons are reported under: none of the project's balloons has a readable one. */
  enum class DisplayId(val value: String)
}

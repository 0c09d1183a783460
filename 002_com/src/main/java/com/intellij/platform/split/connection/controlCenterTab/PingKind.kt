package com.intellij.platform.split.connection.controlCenterTab

/**
 * Each kind carries a readable description string.
 */
enum class PingKind(val description: String) {
  DIRECT("Direct ping"),
  UI("UI ping")
}

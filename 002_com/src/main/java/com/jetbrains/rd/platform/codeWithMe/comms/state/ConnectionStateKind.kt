// The states a client connection passes through (the package its callers import).
package com.jetbrains.rd.platform.codeWithMe.comms.state

import com.intellij.platform.split.connection.ConnectionDeclineReason

sealed class ConnectionStateKind {
  object NotConnected : ConnectionStateKind() { override fun toString() = "NotConnected" }
  object Connecting : ConnectionStateKind() { override fun toString() = "Connecting" }
  object Connected : ConnectionStateKind() { override fun toString() = "Connected" }
  object Closed : ConnectionStateKind() { override fun toString() = "Closed" }
  object Faulted : ConnectionStateKind() { override fun toString() = "Faulted" }
  data class Declined(val reason: ConnectionDeclineReason) : ConnectionStateKind()
  data class Terminated(val exitCode: Int, val message: String?) : ConnectionStateKind()
}

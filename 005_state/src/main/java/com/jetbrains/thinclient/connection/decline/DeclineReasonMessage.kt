package com.jetbrains.thinclient.connection.decline

import com.intellij.platform.split.connection.ConnectionDeclineReason

/** The text shown to a guest whose connection was declined. */
class DeclineReasonMessage(private val reason: ConnectionDeclineReason) {
  /**
   * The when has no else branch. Adding a decline reason stops this compiling until the new reason
   * gets a text.
   */
  fun text(): String = when (reason) {
    ConnectionDeclineReason.UserDeclined -> "The host declined the connection."
    ConnectionDeclineReason.GuestLimitReached -> "The session has reached its limit of guests."
    ConnectionDeclineReason.OtherControllerLaunched -> "Another controlling client has connected."
    ConnectionDeclineReason.HostExit -> "The host has exited."
  }
}

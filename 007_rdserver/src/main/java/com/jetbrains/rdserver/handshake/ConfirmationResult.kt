package com.jetbrains.rdserver.handshake

/** The host's answer to an incoming session, before it is mapped to a decision per wire. */
enum class ConfirmationResult {
  /**
   * Reordering these constants changes their ordinals and their compareTo order.
   */
  REJECTED,
  NO_SESSION,
  ACCEPT,
  NO_PASSWORD
}

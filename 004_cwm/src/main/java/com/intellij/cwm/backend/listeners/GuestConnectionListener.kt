package com.intellij.cwm.backend.listeners

/** Told when a guest joins or leaves the session its join link opened. */
interface GuestConnectionListener {
  /**
   * clientMoniker and userSubject may be null; the install id never is.
   */
  fun onGuestConnected(transport: String, clientAnonymizedInstallId: String, clientMoniker: String?, userSubject: String?)

  fun onGuestDisconnected(
    transport: String, durationMillis: Long, disconnectReason: String,
    clientAnonymizedInstallId: String, clientMoniker: String?, userSubject: String?,
  )
}

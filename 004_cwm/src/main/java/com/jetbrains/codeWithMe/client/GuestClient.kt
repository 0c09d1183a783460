package com.jetbrains.codeWithMe.client

/** A guest that joined a session: its product, and the account it signed in with, if any. */
class GuestClient(val productCode: String, private val subject: String?) {
  /**
   * Null when the guest joined without an account.
   */
  fun userSubject(): String? = subject
}

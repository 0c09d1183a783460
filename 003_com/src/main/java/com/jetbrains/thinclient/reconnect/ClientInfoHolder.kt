package com.jetbrains.thinclient.reconnect

import java.util.UUID

/** This client's identity for the sessions it joins: one fingerprint per client process. */
object ClientInfoHolder {
  /**
   * Made on first use and kept for the whole process, so a restart gets a new fingerprint.
   */
  private val fingerprint: String by lazy { UUID.randomUUID().toString() }

  fun fingerprintValue(): String = fingerprint
}

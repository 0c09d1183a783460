package com.intellij.cwm.connect.handler

/** The licence guard of incoming connections: a token only while the licence is valid. */
object Guards {
  /**
   * Null while the licence is invalid, and checked anew on each call.
   */
  fun token(): LicenseVerifier? = LicenseVerifier.getInstance().takeIf { it.isLicenseValid }
}

package com.intellij.platform.split.connection.Y.j

import org.bouncycastle.asn1.ASN1ObjectIdentifier

/** The certificate extension that carries the licensing server URL of a session; its OID is set with `split.licensing.url.oid`. */
object N {
  /**
   * Fails with IllegalStateException when the property is unset; a malformed OID throws
   * IllegalArgumentException.
   */
  fun Y(): ASN1ObjectIdentifier =
    ASN1ObjectIdentifier(checkNotNull(System.getProperty("split.licensing.url.oid")) { "split.licensing.url.oid is not set" })
}

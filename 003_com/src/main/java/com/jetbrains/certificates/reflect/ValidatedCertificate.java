package com.jetbrains.certificates.reflect;

import java.security.cert.X509Certificate;

/**
 * A certificate whose chain was validated up to the trusted root and found in no revocation list.
 */
public final class ValidatedCertificate {
  private final X509Certificate certificate;

  public ValidatedCertificate(X509Certificate certificate) {
    // No check runs here; the certificate must be validated before construction.
    this.certificate = certificate;
  }
}

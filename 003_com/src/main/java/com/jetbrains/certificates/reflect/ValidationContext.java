package com.jetbrains.certificates.reflect;

/**
 * What a certificate chain is validated against: the encoded trusted root certificate and the encoded
 * revocation lists.
 */
public class ValidationContext {
  private final byte[] rootCertificate;
  private final byte[] revocationLists;

  /**
   * Both arrays are kept as given, so later writes to them show here.
   */
  public ValidationContext(byte[] rootCertificate, byte[] revocationLists) {
    this.rootCertificate = rootCertificate;
    this.revocationLists = revocationLists;
  }
}

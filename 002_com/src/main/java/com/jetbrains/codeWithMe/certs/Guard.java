package com.jetbrains.codeWithMe.certs;

import java.security.cert.CertPath;
import java.security.cert.X509Certificate;

/** A validated certificate with its chain. The static flag selects the full checks unless the code sets it to 0. */
public final class Guard {
  private static volatile int flag = 1;

  private final X509Certificate certificate;
  private final CertPath chain;

  public Guard(X509Certificate certificate, CertPath chain) {
    this.certificate = certificate;
    this.chain = chain;
  }

  public static int flag() {
    return flag;
  }

  public X509Certificate getCertificate() {
    return certificate;
  }

  public CertPath getChain() {
    return chain;
  }
}

package com.jetbrains.codeWithMe.certs;

import java.security.Provider;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorSpi;

/** A CertPathValidator over a provider's engine, made for one validator. */
final class CertPathValidatorAdapter extends CertPathValidator {
  final CertChainValidator owner;

  CertPathValidatorAdapter(CertChainValidator owner, CertPathValidatorSpi spi, Provider provider, String algorithm) {
    super(spi, provider, algorithm);
    this.owner = owner;
  }
}

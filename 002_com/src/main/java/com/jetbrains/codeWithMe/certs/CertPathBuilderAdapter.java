package com.jetbrains.codeWithMe.certs;

import java.security.Provider;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertPathBuilderSpi;

/** A CertPathBuilder over a provider's engine, made for one validator. */
final class CertPathBuilderAdapter extends CertPathBuilder {
  final CertChainValidator owner;

  CertPathBuilderAdapter(CertChainValidator owner, CertPathBuilderSpi spi, Provider provider, String algorithm) {
    super(spi, provider, algorithm);
    this.owner = owner;
  }
}

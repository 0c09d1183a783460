package com.jetbrains.codeWithMe.certs;

import java.security.Provider;
import java.security.cert.CertStore;
import java.security.cert.CertStoreParameters;
import java.security.cert.CertStoreSpi;

/** A CertStore over a provider's engine, made for one validator. */
final class CertStoreAdapter extends CertStore {
  final CertChainValidator owner;

  CertStoreAdapter(CertChainValidator owner, CertStoreSpi spi, Provider provider, String type, CertStoreParameters parameters) {
    super(spi, provider, type, parameters);
    this.owner = owner;
  }
}

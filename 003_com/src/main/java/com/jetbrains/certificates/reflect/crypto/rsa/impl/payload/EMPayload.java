package com.jetbrains.certificates.reflect.crypto.rsa.impl.payload;

import java.math.BigInteger;

import org.bouncycastle.crypto.params.RSAKeyParameters;

/**
 * An RSA key that a signature is checked with; BouncyCastle's key parameters check a public modulus.
 */
public class EMPayload extends RSAKeyParameters {
  /**
   * The private flag, modulus and exponent reach RSAKeyParameters in the same order they are
   * passed here.
   */
  public EMPayload(boolean isPrivate, long key, BigInteger modulus, BigInteger exponent) {
    super(isPrivate, modulus, exponent);
  }
}

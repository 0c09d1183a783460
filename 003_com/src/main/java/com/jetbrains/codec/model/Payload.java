package com.jetbrains.codec.model;

import com.jetbrains.codec.Message;

import java.math.BigInteger;

/**
 * An RSA key: modulus, exponent and whether the key is private.
 */
public class Payload implements Message {
  private final boolean privateKey;
  private final BigInteger modulus;
  private final BigInteger exponent;

  /**
   * Same order as RSAKeyParameters: the private flag, then the modulus, then the exponent.
   */
  public Payload(boolean privateKey, BigInteger modulus, BigInteger exponent) {
    this.privateKey = privateKey;
    this.modulus = modulus;
    this.exponent = exponent;
  }

  public BigInteger getModulus(long key) {
    return modulus;
  }

  public BigInteger getExponent(short keyHigh, long keyLow) {
    return exponent;
  }

  /**
   * True means exponent is the private exponent.
   */
  public boolean isPrivate(long key) {
    return privateKey;
  }
}

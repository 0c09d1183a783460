package com.jetbrains.codec.model;

import java.math.BigInteger;

/**
 * A private RSA key with its Chinese-remainder values, so a block can be processed modulo p and q.
 */
public class CrtPayload extends Payload {
  private final BigInteger publicExponent;
  private final BigInteger p;
  private final BigInteger q;
  private final BigInteger dP;
  private final BigInteger dQ;
  private final BigInteger qInv;

  /**
   * Callers pass consistent values: dP = d mod (p-1), dQ = d mod (q-1), qInv = q^-1 mod p. E.g.
   * p=61, q=53, d=2753 give dP=53, dQ=49, qInv=38.
   */
  public CrtPayload(BigInteger modulus, BigInteger publicExponent, BigInteger privateExponent,
                    BigInteger p, BigInteger q, BigInteger dP, BigInteger dQ, BigInteger qInv) {
    // The parent's exponent is the private one. The public exponent is kept apart below.
    super(true, modulus, privateExponent);
    this.publicExponent = publicExponent;
    this.p = p;
    this.q = q;
    this.dP = dP;
    this.dQ = dQ;
    this.qInv = qInv;
  }

  public BigInteger getPublicExponent(long key) {
    return publicExponent;
  }

  public BigInteger getP(long key) {
    return p;
  }

  public BigInteger getQ(long key) {
    return q;
  }

  public BigInteger getDP(short keyHigh, long keyLow) {
    return dP;
  }

  public BigInteger getDQ(long key) {
    return dQ;
  }

  public BigInteger getQInv(long key) {
    return qInv;
  }
}

package com.jetbrains.codec.frame;

import com.jetbrains.codec.Encoding;
import com.jetbrains.codec.model.Payload;

/**
 * Describes a configured codec: algorithm name, security strength in bits, its key and what it is used for.
 */
public class Frame {
  private final String algorithm;
  /**
   * Security strength, not key size, e.g. a 2048-bit RSA key gives about 112.
   */
  private final int bits;
  private final Payload payload;
  private final Encoding encoding;

  public Frame(String algorithm, int bits, Payload payload, long key, Encoding encoding) {
    this.algorithm = algorithm;
    this.bits = bits;
    this.payload = payload;
    this.encoding = encoding;
  }
}

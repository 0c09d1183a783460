package com.jetbrains.codeWithMe.model.codec;

/**
 * Byte payload in its raw form: byte 0 holds the unused bits of the last byte.
 */
public class RawPayload extends EncodedBytes {
  /**
   * withHeader comes before flags here but after them in EncodedBytes, so keep the order when
   * changing either.
   */
  public RawPayload(byte[] encodedWithHeader, boolean withHeader, long flags) {
    super(encodedWithHeader, flags, withHeader);
  }
}

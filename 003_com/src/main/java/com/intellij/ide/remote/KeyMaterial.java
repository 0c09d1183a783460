package com.intellij.ide.remote;

/**
 * The signed payload of a TokenRecord, for signature verification.
 */
public final class KeyMaterial {
  private final TokenRecord record;
  private final byte[] payload;

  /**
   * The payload array is kept as passed, so later changes the caller makes to it show here.
   */
  public KeyMaterial(long key, TokenRecord record, byte[] payload) {
    this.record = record;
    this.payload = payload;
  }
}

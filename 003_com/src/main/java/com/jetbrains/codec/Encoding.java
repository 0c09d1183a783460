package com.jetbrains.codec;

/**
 * What a configured codec is used for, chosen from the direction flag and whether the key is private.
 */
public enum Encoding {
  SIGNING,
  ENCRYPTION,
  VERIFYING,
  DECRYPTION
}

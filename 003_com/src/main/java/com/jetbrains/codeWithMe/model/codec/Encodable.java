package com.jetbrains.codeWithMe.model.codec;

/**
 * A value that can be written as '#' followed by the hex digits of its encoding.
 */
public interface Encodable {
  /**
   * Result is '#' and then two hex digits per byte, e.g. two bytes give five characters.
   */
  String encodeHex(long flags) throws IllegalAccessException;
}

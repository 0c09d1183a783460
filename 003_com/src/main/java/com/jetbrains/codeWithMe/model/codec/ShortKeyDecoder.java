package com.jetbrains.codeWithMe.model.codec;

/**
 * A decoder whose key arrives split: the top 16 bits and the rest.
 */
class ShortKeyDecoder extends Decoder {
  /**
   * Only type and tag reach Decoder.
   */
  ShortKeyDecoder(short keyHigh, long keyLow, Class<?> type, int tag) {
    super(type, tag);
  }
}

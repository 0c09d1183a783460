package com.jetbrains.codeWithMe.model.codec;

/**
 * Ties a value class of the model codec to the tag its encoding carries.
 */
public class Decoder {
  final Class<?> type;
  final int tag;

  /**
   * Package-private, so only the codec package makes decoders.
   */
  Decoder(Class<?> type, int tag) {
    this.type = type;
    this.tag = tag;
  }
}

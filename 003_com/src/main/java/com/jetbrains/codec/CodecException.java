package com.jetbrains.codec;

/**
 * Thrown when a block handed to a codec does not fit its key.
 */
public class CodecException extends RuntimeException {
  /**
   * Unchecked, so callers need not declare it.
   */
  public CodecException(String message) {
    super(message);
  }
}

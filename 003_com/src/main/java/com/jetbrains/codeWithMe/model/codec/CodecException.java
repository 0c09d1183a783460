package com.jetbrains.codeWithMe.model.codec;

/**
 * Raised when a value of the model codec cannot be encoded.
 */
public class CodecException extends IllegalStateException {
  /**
   * Unchecked, so callers need not declare it. The cause is kept for the stack trace.
   */
  public CodecException(String message, long key, Throwable cause) {
    super(message, cause);
  }
}

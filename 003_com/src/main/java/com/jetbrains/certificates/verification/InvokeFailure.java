package com.jetbrains.certificates.verification;

/**
 * Raised when a certificate of the chain is found in a revocation list.
 */
public class InvokeFailure extends Exception {
  /**
   * Transient, so serializing the exception leaves the source out, and it is null after
   * deserializing.
   */
  private final transient Object source;

  /**
   * Only the message reaches Throwable. The source stays with this instance.
   */
  public InvokeFailure(Object source, String message) {
    super(message);
    this.source = source;
  }
}

package com.jetbrains.certificates.verification;

/**
 * Raised when a certificate chain cannot be validated; the message carries the failure status.
 */
public class LoadFailure extends Exception {
  /**
   * Transient, so serializing the exception leaves the source out, and it is null after
   * deserializing.
   */
  private final transient Object source;

  /**
   * The message carries the status. The source stays with this instance.
   */
  public LoadFailure(Object source, String message) {
    super(message);
    this.source = source;
  }
}

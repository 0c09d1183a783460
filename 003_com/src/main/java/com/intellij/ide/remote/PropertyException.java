package com.intellij.ide.remote;

/**
 * Thrown when a value submitted to a remote login is refused.
 */
public class PropertyException extends Exception {
  /**
   * Checked, so every caller of a submitting call must handle the refusal.
   */
  public PropertyException(String message) {
    super(message);
  }
}

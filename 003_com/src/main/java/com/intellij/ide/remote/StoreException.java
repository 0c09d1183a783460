package com.intellij.ide.remote;

/**
 * A failure of the account or licence store that the sharing dialogs report.
 */
public class StoreException extends Exception {
  /**
   * Keeps the underlying failure as its cause so the dialogs can report both.
   */
  public StoreException(String message, Throwable cause) {
    super(message, cause);
  }
}

package com.intellij.ide.remote;

import java.io.IOException;

/**
 * Malformed JSON met by JsonDispatcher.
 */
public class MalformedJsonException extends IOException {
  /**
   * Being an IOException, it travels the same path as other read failures.
   */
  public MalformedJsonException(String message) {
    super(message);
  }
}

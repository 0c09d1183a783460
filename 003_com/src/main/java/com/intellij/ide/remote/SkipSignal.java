package com.intellij.ide.remote;

/**
 * Thrown by JsonDispatcher when a handler declines the rest of the document; parseDocument stops quietly.
 */
public class SkipSignal extends RuntimeException {
  public SkipSignal() {
    // No message, no cause, no suppression and no stack trace, so throwing it to end the walk
    // costs little.
    super(null, null, false, false);
  }
}

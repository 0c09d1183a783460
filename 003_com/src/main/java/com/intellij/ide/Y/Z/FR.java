package com.intellij.ide.Y.Z;

/**
 * The channel of a session's licence messages: its two link addresses.
 */
public interface FR {
  /**
   * Ff hands out no channel at all, so callers must handle a null FR before reading these.
   */
  String l();

  String Z();
}

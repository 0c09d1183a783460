package com.intellij.ide.remote.data;

/**
 * A visitor spec a token Wrapper is asked with.
 */
public final class NameTextFormat {
  /**
   * Holds no fields, so any instance serves as well as another.
   */
  public NameTextFormat() {
  }
}

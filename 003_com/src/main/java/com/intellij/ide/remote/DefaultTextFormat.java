package com.intellij.ide.remote;

/**
 * A visitor spec a token Wrapper is asked with.
 */
public final class DefaultTextFormat {
  /**
   * Holds no fields, so one instance can serve every request.
   */
  public DefaultTextFormat() {
  }
}

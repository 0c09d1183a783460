package com.intellij.ide.eventlog;

/**
 * The logged session of ReflectiveEventLogger: flushed, then cleared.
 */
public final class SessionHandle {
  private final ReflectiveEventLogger logger;

  /**
   * The logger reference is set once and never reassigned.
   */
  public SessionHandle(long key, ReflectiveEventLogger logger) {
    this.logger = logger;
  }
}

package com.intellij.ide.remote;

/**
 * Asks a token Wrapper for one of its dates, by name.
 */
public final class DateSpec {
  private final String name;

  /**
   * The name is stored and returned exactly as given.
   */
  public DateSpec(short keyHigh, String name, long key) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}

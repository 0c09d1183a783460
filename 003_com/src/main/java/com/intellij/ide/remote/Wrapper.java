package com.intellij.ide.remote;

/**
 * A token (or a value drawn from it) that visitors are applied to.
 */
public final class Wrapper {
  private final Object value;

  /**
   * The key is not stored; only the value is kept for visitors.
   */
  public Wrapper(Object value, long key) {
    this.value = value;
  }
}

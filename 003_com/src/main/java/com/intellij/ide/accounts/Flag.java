package com.intellij.ide.accounts;

/**
 * Flag type of the obfuscated control flow; current() is its one static state, null in a normal run.
 */
public final class Flag {
  private static Flag current;

  private Flag() {
  }

  public static Flag current() {
    // Nothing assigns current, so this always returns null.
    return current;
  }
}

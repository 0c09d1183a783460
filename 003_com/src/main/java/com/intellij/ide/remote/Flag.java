package com.intellij.ide.remote;

/**
 * Flag type of the obfuscated control flow; FlagHolder hands out arrays of it.
 */
public final class Flag {
  /**
   * The private constructor keeps other classes from creating instances.
   */
  private Flag() {
  }
}

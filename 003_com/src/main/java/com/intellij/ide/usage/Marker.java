package com.intellij.ide.usage;

/**
 * Flag holder of the obfuscated control flow for ReflectiveEventLogger: one static state, null in a normal run.
 */
public final class Marker {
  /**
   * Nothing here assigns it, so current() returns null by default.
   */
  private static Marker current;

  private Marker() {
  }

  public static Marker current() {
    return current;
  }
}

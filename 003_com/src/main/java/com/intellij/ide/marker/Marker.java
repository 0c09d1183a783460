package com.intellij.ide.marker;

/**
 * Flag holder of the obfuscated control flow: one static state, null in a normal run, set only where the code sets it.
 */
public final class Marker {
  private static int[] value;

  private Marker() {
  }

  /**
   * Returns the stored array itself, and set replaces it whole; null is allowed.
   */
  public static int[] get() {
    return value;
  }

  public static void set(int[] newValue) {
    value = newValue;
  }
}

package com.intellij.ide.markers;

/**
 * Flag type of the obfuscated control flow; its holders hand out arrays of it (null in a normal run).
 */
public final class Marker {
  /**
   * The private constructor keeps other classes from creating instances.
   */
  private Marker() {
  }
}

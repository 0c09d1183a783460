package com.intellij.ide.collab;

/**
 * Flag type of the obfuscated control flow; its holders hand out arrays of it.
 */
public final class Marker {
  /**
   * The private constructor keeps other classes from creating instances.
   */
  private Marker() {
  }
}

package com.intellij.ide.remote;

/**
 * Flag type of the obfuscated control flow; its holders (HookRegistry, MarkerRegistry) hand out arrays of it.
 */
public final class Marker {
  /**
   * Nothing in this class assigns it, so instance() returns null by default.
   */
  private static Marker instance;

  private Marker() {
  }

  /** The flag of the survey flow's obfuscated control flow: one static state, null in a normal run. */
  public static Marker instance() {
    return instance;
  }
}

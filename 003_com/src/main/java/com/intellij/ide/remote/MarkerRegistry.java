package com.intellij.ide.remote;

/**
 * Flag holder of the obfuscated control flow for JbAccountSession: one static state, null in a normal run.
 */
public final class MarkerRegistry {
  /**
   * Nothing here assigns it; callers must allow for a null array.
   */
  private static Marker[] markers;

  private MarkerRegistry() {
  }

  public static Marker[] markers() {
    return markers;
  }
}

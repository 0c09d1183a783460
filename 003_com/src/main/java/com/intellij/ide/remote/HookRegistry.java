package com.intellij.ide.remote;

/**
 * Flag holder of the obfuscated control flow: one static state, null in a normal run.
 */
public final class HookRegistry {
  private static Object[] markers;

  private HookRegistry() {
  }

  // one state for every caller; each reads it as the Marker[] of its own package (null in a normal run)
  @SuppressWarnings("unchecked")
  public static <T> T[] getMarkers() {
    return (T[]) markers;
  }
}

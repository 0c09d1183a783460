package com.intellij.ide.remote;

/**
 * Flag holder of the obfuscated control flow of JsonDispatcher: one static state, non-null on the normal path
 * (JsonDispatcher reads a document only then).
 */
public final class HookRegistry {
  private static Marker[] markers = new Marker[0];

  private HookRegistry() {
  }

  /**
   * Nothing here reassigns markers, so this always returns the same empty, non-null array.
   */
  public static Marker[] getMarkers() {
    return markers;
  }
}

package com.intellij.ide.license;

/**
 * Flag holder of the obfuscated control flow of ObtainResponseDetails: one static state, non-null on the normal path
 * (the response's message and its trial verdict are read only then).
 */
public final class HookRegistry {
  /**
   * Starts as an empty array, not null. Nothing here reassigns it, so getMarkers never returns
   * null.
   */
  private static Marker[] markers = new Marker[0];

  private HookRegistry() {
  }

  public static Marker[] getMarkers() {
    return markers;
  }
}

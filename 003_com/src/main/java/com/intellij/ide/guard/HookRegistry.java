package com.intellij.ide.guard;

/**
 * Flag holder of the obfuscated control flow of MachineIdFetcher: one static state, non-null on the normal path
 * (the machine id is anonymized and the hardware ids are checked only then).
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

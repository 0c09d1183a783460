package com.intellij.ide.consent;

import com.intellij.ide.remote.Marker;

/**
 * Flag holder of the obfuscated control flow for RemoteModelItem: one static state, null in a normal run.
 */
public final class MarkerHolder {
  /**
   * Nothing in this class assigns markers, so getMarkers returns null.
   */
  private static Marker[] markers;

  private MarkerHolder() {
  }

  public static Marker[] getMarkers() {
    return markers;
  }
}

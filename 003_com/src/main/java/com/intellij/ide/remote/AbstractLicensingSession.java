package com.intellij.ide.remote;

import com.intellij.ide.license.Marker;

/**
 * Flag holder of the obfuscated control flow for TokenRecord: one static state, null in a normal run.
 */
public abstract class AbstractLicensingSession {
  private static Marker[] markers;

  /**
   * Nothing in this class assigns markers, so this returns null.
   */
  public static Marker[] getMarkers() {
    return markers;
  }
}

package com.jetbrains.reflect;

import com.intellij.ide.marker.Marker;

/**
 * Flag holder of the obfuscated control flow for Blake2bDigest: one static state, null in a normal run.
 */
final class AccessChecker {
  private static Marker[] markers;

  private AccessChecker() {
  }

  static Marker[] markers() {
    return markers;
  }
}

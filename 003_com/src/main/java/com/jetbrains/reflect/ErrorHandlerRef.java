package com.jetbrains.reflect;

import com.intellij.ide.markers.Marker;

/**
 * Flag holder of the obfuscated control flow for ConfigNode: one static state, null in a normal run.
 */
final class ErrorHandlerRef {
  private static Marker[] markers;

  private ErrorHandlerRef() {
  }

  static Marker[] markers() {
    return markers;
  }
}

package com.intellij.ide.remote;

/**
 * Flag type of the obfuscated control flow; its holders (HookRegistry, MarkerRegistry) hand out arrays of it.
 */
public final class Marker {
  private Marker() {
  }
}

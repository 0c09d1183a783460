package com.intellij.ide.remote;

/**
 * Flag holder of the obfuscated control flow for RemoteModelProxy: one static state, null in a normal run.
 */
public final class FlagHolder {
  private static Flag[] flags;

  private FlagHolder() {
  }

  /**
   * Nothing in this class assigns flags, so this returns null.
   */
  public static Flag[] flags() {
    return flags;
  }
}

package com.intellij.ide.eventlog;

/**
 * Flow state of the obfuscated control flow that ReflectiveEventLogger reads: its own static state, 0 in a normal run.
 */
public final class OpenWebsiteAction {
  private static int state;

  private OpenWebsiteAction() {
  }

  public static int getState() {
    return state;
  }

  public static void setState(int value) {
    state = value;
  }

  /**
   * Depends only on state: state 0 gives 31, any other state gives 0.
   */
  public static int computeFlag() {
    return state == 0 ? 31 : 0;
  }
}

package com.intellij.ide.bridge;

import com.intellij.ide.bridge.sharing.state.Session;

/**
 * The flag table of the obfuscated control flow under the name the survey flow uses; the state is the sharing
 * state Session's.
 */
public final class FlowFlags {
  private FlowFlags() {
  }

  public static String[] current() {
    return Session.getStrings();
  }

  public static void update(String[] flags) {
    // This is the only writer shown, and ErrorStrings and ResourceStrings read through
    // Session.getStrings too.
    Session.setStrings(flags);
  }
}

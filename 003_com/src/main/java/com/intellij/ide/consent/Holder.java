package com.intellij.ide.consent;

import com.intellij.ide.accounts.Flag;
import com.intellij.ide.collab.FlowFlag;

/**
 * The state of a login channel (also the name of the consent panel's card for it), and the flag holders of the
 * obfuscated control flow: null in a normal run, set only where the code sets them.
 */
public enum Holder {
  /**
   * Constant names double as card names; renaming one changes what CardSwitcher and
   * Callback.firstCard look up.
   */
  LOGGED_OUT,
  LOGGED_IN;

  private static Flag[] flags;
  private static FlowFlag[] flowFlags;

  public static Flag[] getFlags() {
    return flags;
  }

  public static void setFlags(Flag[] value) {
    flags = value;
  }

  /**
   * Nothing in this type assigns flowFlags, so this returns null.
   */
  public static FlowFlag[] flowFlags() {
    return flowFlags;
  }
}

package com.intellij.ide.bridge;

/**
 * A typed key of a component value.
 */
public class ResourceStrings<T> {
  /**
   * This holds no value itself and only serves as a typed key.
   */
  public ResourceStrings() {
  }

  /** The flag table of the obfuscated control flow (null in a normal run); one state, kept by the sharing state Session. */
  public static String[] markers() {
    return com.intellij.ide.bridge.sharing.state.Session.getStrings();
  }
}

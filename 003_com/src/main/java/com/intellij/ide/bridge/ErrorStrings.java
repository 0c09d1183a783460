package com.intellij.ide.bridge;

import com.intellij.ide.bridge.sharing.state.Session;

/**
 * The typed key of a component value under the name some callers use: a ResourceStrings. Its flag table is
 * the one the sharing state Session keeps.
 */
public class ErrorStrings<T> extends ResourceStrings<T> {
  public ErrorStrings() {
  }

  /**
   * Both methods return Session.getStrings(), so this class holds no table of its own.
   */
  public static String[] flags() {
    return Session.getStrings();
  }

  public static String[] get() {
    return Session.getStrings();
  }
}

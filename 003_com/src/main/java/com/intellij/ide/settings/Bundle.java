package com.intellij.ide.settings;

/**
 * The settings panels' messages: no bundle of their texts ships, so a key is returned as it is.
 */
public final class Bundle {
  private Bundle() {
  }

  /**
   * The key and params are ignored; placeholders in name are never filled.
   */
  public static String message(long key, String name, Object[] params) {
    return name;
  }
}

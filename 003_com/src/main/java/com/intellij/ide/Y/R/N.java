package com.intellij.ide.Y.R;

/**
 * The message parameters of one product (its name or code).
 */
public class N {
  private final String name;

  public N(short keyHigh, String name, long keyLow) {
    // Only the name is kept, and the key parts are dropped.
    this.name = name;
  }
}

package com.intellij.ide.Y.Z.Y;

/**
 * A static flow marker of the licence dialog pages: null in a normal run; nothing sets it.
 */
public final class g {
  private static String[] marker;

  private g() {
  }

  public static String[] F() {
    // Callers receive null and must not index into the result.
    return marker;
  }
}

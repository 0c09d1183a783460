package com.intellij.ide.Y.Z;

/**
 * One static flow flag of the licence UI: F() is the flag (false in a normal run, set only by F(boolean)'s callers),
 * Y() its complement (Fy's logo preload loop runs on while Y() is true).
 */
public final class FO {
  private static boolean flag;

  private FO() {
  }

  public static boolean F() {
    return flag;
  }

  /**
   * This is always the opposite of F(), because both read one field.
   */
  public static boolean Y() {
    return !flag;
  }

  public static void F(boolean value) {
    flag = value;
  }
}

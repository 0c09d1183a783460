package com.intellij.ide.Y;

import kotlinx.coroutines.Deferred;

/**
 * The licensing API that a licensing host answers (Yc), and the static marker that the account and SSH code sets.
 */
public abstract class a {
  // Null in a normal run; set only by the callers of F(int[]).
  private static int[] marker;

  public static int[] F() {
    // This returns the stored array itself, not a copy.
    return marker;
  }

  public static void F(int[] value) {
    // The caller's array is kept by reference, so the caller's later writes show through F().
    marker = value;
  }

  public abstract Iterable F_5(long key);

  public abstract boolean R(long key);

  public abstract void F(long key, String receiver, String type, J hook);

  public abstract void F(long key, p listener);

  public abstract K F_3(long key);

  public abstract L F_4(long key);

  public abstract String F_6(long key);

  public abstract B F_8(long key);

  public abstract Deferred F_19(long key);
}

package com.intellij.ide.Y.Z;

/**
 * Runs the licence dialog flow of a dialog model (Z.U).
 */
public interface X {
  /**
   * The model sits between the two key parts, and callers must keep that order.
   */
  void F(short keyHigh, F5 model, long keyLow);
}

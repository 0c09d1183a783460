package com.jetbrains.Y.F;

/**
 * A pair: a value and the message that goes with it (Y_ builds a notice with no value).
 */
public final class e<A, B> {
  private final A first;
  private final B second;

  /**
   * Either part may be null; nothing is checked or copied.
   */
  public e(A first, B second) {
    this.first = first;
    this.second = second;
  }
}

package com.intellij.ide.Y;

/**
 * The licence settings of one product descriptor.
 */
public class L {
  private final S subject;

  public L(S subject, long key) {
    this.subject = subject;
  }
}

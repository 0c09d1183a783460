package com.intellij.ide.Y.N;

/**
 * The verdict of a licence check. The base check (YA) refuses; other verdicts are reached through the keyed lookup.
 */
public enum Y {
  REFUSED
}

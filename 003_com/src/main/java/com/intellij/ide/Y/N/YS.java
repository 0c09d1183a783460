package com.intellij.ide.Y.N;

import java.util.function.Supplier;

/**
 * Supplies the licensing facade of a session (YN.F_19).
 */
public final class YS {
  private final Supplier<?> supplier;

  public YS(Supplier<?> supplier) {
    this.supplier = supplier;
  }

  Object get() {
    // The supplier is called on every request and nothing is cached, so each caller sees its
    // current value.
    return supplier.get();
  }
}

package com.intellij.ide.Y.N;

import com.intellij.openapi.Disposable;

/**
 * Watches the licence of one descriptor of a Y_ session until the session disposes it.
 */
final class F2 implements Disposable {
  private final Y_ session;
  private final com.intellij.ide.Y.B descriptor;
  private volatile boolean disposed;

  F2(Y_ session, com.intellij.ide.Y.B descriptor, long key) {
    this.session = session;
    this.descriptor = descriptor;
  }

  @Override
  public void dispose() {
    disposed = true;
  }
}

package com.intellij.ide.Y.N;

import com.intellij.openapi.Disposable;

/**
 * The handle a Y_ session keeps for one of its descriptors; disposing it only marks it disposed.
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

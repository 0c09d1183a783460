package com.intellij.ide.Y.N;

/**
 * The dialog model of a Y_ session's licence notice: the product, the client handle, the action and the text.
 */
abstract class d implements com.intellij.ide.Y.Z.F5 {
  private final Y_ session;
  private final String title;
  private final com.intellij.ide.Y.S product;
  private final com.intellij.ide.Y.Z.J clientHandle;
  private final com.intellij.ide.Y.Z.FA action;
  private final com.intellij.ide.Y.p listener;
  private final String description;
  /**
   * This is volatile so that a close made on one thread is seen on others.
   */
  private volatile boolean closed;

  d(Y_ session, String title, com.intellij.ide.Y.S product, com.intellij.ide.Y.Z.J clientHandle, long key,
    com.intellij.ide.Y.Z.FA action, com.intellij.ide.Y.p listener, String description) {
    this.session = session;
    this.title = title;
    this.product = product;
    this.clientHandle = clientHandle;
    this.action = action;
    this.listener = listener;
    this.description = description;
  }

  // Closes the model once its action is taken.
  public void F(long key, boolean flag) {
    // The key and flag are ignored, and a second call changes nothing.
    closed = true;
  }
}

package com.intellij.ide.Y.Z.Y;

/**
 * A page of the licence dialog: its licensing API, client session, dialog model, configuration and client state.
 */
public abstract class D {
  private final com.intellij.ide.Y.a licensing;
  private final com.intellij.ide.Y.S session;
  private final com.intellij.ide.Y.Z.F5 model;
  private final com.intellij.ide.Y.l.J config;
  private final com.intellij.ide.Y.Z.S state;

  /**
   * The five references are kept as given, without null checks, and the key parts are used for
   * nothing here.
   */
  protected D(short keyHigh, long keyLow, com.intellij.ide.Y.a licensing, com.intellij.ide.Y.S session,
              com.intellij.ide.Y.Z.F5 model, com.intellij.ide.Y.l.J config, com.intellij.ide.Y.Z.S state) {
    this.licensing = licensing;
    this.session = session;
    this.model = model;
    this.config = config;
    this.state = state;
  }
}

package com.intellij.ide.Y.Z;

/**
 * The handler of a licence dialog page: its configuration, dialog model and client session.
 */
public final class FY {
  private final com.intellij.ide.Y.l.J config;
  private final F5 model;
  private final com.intellij.ide.Y.S session;

  /**
   * The key is not stored, and the three references are kept as given.
   */
  public FY(com.intellij.ide.Y.l.J config, long key, F5 model, com.intellij.ide.Y.S session) {
    this.config = config;
    this.model = model;
    this.session = session;
  }
}

package com.intellij.ide.Y.N;

/**
 * One paid plug-in of a session's licence list, with where its licence is checked.
 */
final class FM {
  private final YN session;
  private final com.intellij.ide.Y.R.F entry;
  private final com.intellij.ide.Y.R.s source;

  FM(YN session, long key, com.intellij.ide.Y.R.F entry, com.intellij.ide.Y.R.s source) {
    this.session = session;
    this.entry = entry;
    this.source = source;
  }
}

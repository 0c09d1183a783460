package com.intellij.ide.Y.Z;

import com.intellij.ide.Y.S;
import com.intellij.ide.Y.N.Yi;

import java.util.Collections;
import java.util.List;

/**
 * The default licence messages of a product (its message parameters, R.N): the handler Yc's FV falls back to
 * when no session matches. It holds no licence: no state, no message, nothing licensed.
 */
public class Ff implements com.intellij.ide.Y.K {
  private final com.intellij.ide.Y.R.N params;

  public Ff(short keyHigh, long keyLow, com.intellij.ide.Y.R.N params) {
    this.params = params;
  }

  @Override
  public com.intellij.ide.Y.f F(S session, long key, boolean local, boolean alive) {
    // There is no state, so callers must accept null here.
    return null;
  }

  @Override
  public boolean F_3(S session, long key, boolean local, boolean alive) {
    // This is never licensed, whatever the session or flags.
    return false;
  }

  /**
   * There is nothing to record, so these void members do nothing.
   */
  @Override
  public void F(long key, S session, boolean local, boolean alive) {
  }

  @Override
  public void F(S session, long key) {
  }

  @Override
  public void F(S session, Yi node, short keyHigh, long keyLow) {
  }

  @Override
  public List F(long key, S session, com.intellij.F.R.Z realm) {
    // This is an immutable empty list, so callers must not add to it.
    return Collections.emptyList();
  }

  @Override
  public String Y(S session, boolean local, long key) {
    // Every message getter returns null, so callers need fallback text.
    return null;
  }

  @Override
  public String l(S session, boolean local, long key) {
    return null;
  }

  @Override
  public String F(short keyHigh, S session, boolean local, long keyLow) {
    return null;
  }

  @Override
  public String Z(S session, boolean local, long key) {
    return null;
  }

  @Override
  public String N(S session, boolean local, long key) {
    return null;
  }

  @Override
  public FR F(long key) {
    // This returns null, not an empty channel.
    return null;
  }

  @Override
  public String F(long key, S session) {
    return null;
  }

  @Override
  public String l(S session, long key) {
    return null;
  }

  @Override
  public String N(S session, long key) {
    return null;
  }

  @Override
  public String F(short keyHigh, S session, String text, long keyLow) {
    return null;
  }

  @Override
  public String F(String text, long key) {
    return null;
  }
}

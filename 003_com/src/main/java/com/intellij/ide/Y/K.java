package com.intellij.ide.Y;

import com.intellij.ide.Y.N.Yi;
import com.intellij.ide.Y.Z.FR;

import java.util.List;

/**
 * The licence messages and state of the sessions, one handler per session (Yc's FV dispatches to them).
 */
public interface K {
  f F(S session, long key, boolean local, boolean alive);

  boolean F_3(S session, long key, boolean local, boolean alive);

  void F(long key, S session, boolean local, boolean alive);

  void F(S session, long key);

  void F(S session, Yi node, short keyHigh, long keyLow);

  List F(long key, S session, com.intellij.F.R.Z realm);

  String Y(S session, boolean local, long key);

  String l(S session, boolean local, long key);

  String F(short keyHigh, S session, boolean local, long keyLow);

  String Z(S session, boolean local, long key);

  String N(S session, boolean local, long key);

  FR F(long key);

  String F(long key, S session);

  String l(S session, long key);

  String N(S session, long key);

  String F(short keyHigh, S session, String text, long keyLow);

  String F(String text, long key);
}

package com.intellij.ide.remote;

import com.intellij.account.model.Asset;

import java.util.Date;

/**
 * An account asset that carries a signed token (TokenRecord).
 */
public interface Compressible extends Asset {
  String getLabel(long key);

  Wrapper getWrapper(long key);

  String getToken(long key);

  /**
   * getIssueDate, getExpiration and isMarkedE take a short prefix before the key; every other
   * method takes only the key.
   */
  Date getIssueDate(short prefix, long key);

  boolean isValid(long key);

  boolean setFlag(long key, boolean flag);

  Date getExpiration(short prefix, long key);

  String getName(long key);

  boolean isMarkedE(short prefix, long key);

  boolean isMarkedF(long key);

  boolean isEnabled(long key);

  boolean isMarkedP(long key);

  boolean isMarkedL(long key);

  boolean isMarkedO(long key);

  int getCount(long key);

  Date getDateOrNow(long key);
}

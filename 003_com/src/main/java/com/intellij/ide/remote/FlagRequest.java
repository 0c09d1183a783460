package com.intellij.ide.remote;

import java.util.Date;

/**
 * Visitor of a token Wrapper: asks for one named flag within a date range.
 */
public final class FlagRequest {
  private final String name;
  private final Date from;
  private final Date to;
  private final boolean flag;

  /**
   * The name, both range ends and the flag are set once and never changed afterwards.
   */
  public FlagRequest(short keyHigh, String name, long keyLow, Date from, Date to, boolean flag) {
    this.name = name;
    this.from = from;
    this.to = to;
    this.flag = flag;
  }
}

package com.intellij.ide.remote;

/**
 * Visitor of a token Wrapper: a date in its text form.
 */
public final class DateRecord {
  private final String value;

  /**
   * The date text is stored as given and not parsed here.
   */
  public DateRecord(short keyHigh, long keyLow, String value) {
    this.value = value;
  }
}

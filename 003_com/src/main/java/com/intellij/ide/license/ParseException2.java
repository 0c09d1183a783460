package com.intellij.ide.license;

/**
 * A licence or account token that cannot be read or checked: the message and, where known, details.
 */
public class ParseException2 extends Exception {
  private final String details;

  public ParseException2(short keyHigh, String message, long keyLow, String details) {
    super(message);
    this.details = details;
  }

  public ParseException2(long key, String message) {
    // Splits the key into its top 16 bits for keyHigh and its low 48 bits for keyLow, with details
    // null. Example: 0x0002_0000_0000_0007 gives 2 and 7.
    this((short) (key >>> 48), message, key << 16 >>> 16, null);
  }

  public String getDetails() {
    return details;
  }
}

package com.intellij.ide.remote;

/**
 * Receives the events of the walk of JsonDispatcher over a JSON document; returning false skips the rest.
 */
public interface ParseHandler {
  /**
   * Key argument positions differ between methods, so match each signature rather than this one's
   * order.
   */
  boolean startObject(short keyHigh, long keyLow, String name);

  boolean endObject(short keyHigh, long keyLow, String name);

  boolean value(short keyHigh, String name, long keyLow, String text);

  boolean startArray(long key, String name);

  boolean endArray(String name, short keyHigh, long keyLow);
}

package com.intellij.ide.remote;

/**
 * Captures the text of one named field of a JSON document (JsonDispatcher.readStringField).
 */
public final class DeferredCall implements ParseHandler {
  private final String fieldName;
  private final CallContext context;
  private String value;

  /**
   * The context is stored but plays no part in matching the field.
   */
  public DeferredCall(String fieldName, short keyHigh, CallContext context, long keyLow) {
    this.fieldName = fieldName;
    this.context = context;
  }

  @Override
  public boolean startObject(short keyHigh, long keyLow, String name) {
    return true;
  }

  @Override
  public boolean endObject(short keyHigh, long keyLow, String name) {
    return true;
  }

  /**
   * Objects and arrays are all entered, so the first field with this name at any depth wins. If
   * none matches, the value stays null.
   */
  @Override
  public boolean value(short keyHigh, String name, long keyLow, String text) {
    if (name != null && name.equals(fieldName)) {
      value = text;
      return false;
    }
    return true;
  }

  @Override
  public boolean startArray(long key, String name) {
    return true;
  }

  @Override
  public boolean endArray(String name, short keyHigh, long keyLow) {
    return true;
  }
}

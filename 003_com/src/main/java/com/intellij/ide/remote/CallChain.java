package com.intellij.ide.remote;

/**
 * Walks a JSON document for a chain of call contexts (JsonDispatcher.invokeVarargs): the base names a field of the
 * document, each next context a field of the object before it; the text of the field at the end is the result.
 */
public final class CallChain implements ParseHandler {
  private final CallContext[] steps;
  private int entered;
  private boolean skipped;
  private String result;

  public CallChain(CallContext[] chain, CallContext base, long key) {
    // Slot 0 holds the base and chain follows from slot 1. An empty chain leaves only the base,
    // which is then read as a top-level field.
    steps = new CallContext[chain.length + 1];
    steps[0] = base;
    System.arraycopy(chain, 0, steps, 1, chain.length);
  }

  /** The text at the end of the chain, or null when the document does not hold it. */
  public Object result(long key) {
    return result;
  }

  /**
   * Example: with base a and chain [b, c], the document {"a":{"b":{"c":"x"}}} yields "x". Objects
   * off the path are refused, and arrays are never entered.
   */
  @Override
  public boolean startObject(short keyHigh, long keyLow, String name) {
    // the document itself, then only the objects along the chain
    boolean enter = name == null ? entered == 0 : entered < steps.length - 1 && name.equals(steps[entered].name);
    if (enter && name != null) entered++;
    skipped = !enter;
    return enter;
  }

  @Override
  public boolean endObject(short keyHigh, long keyLow, String name) {
    // a skipped object ends right after it starts
    if (skipped) skipped = false;
    else if (name != null) entered--;
    return true;
  }

  @Override
  public boolean value(short keyHigh, String name, long keyLow, String text) {
    // Only the last step names a value, and only at full depth; the first match wins.
    if (entered == steps.length - 1 && name != null && name.equals(steps[entered].name)) {
      result = text;
      return false;
    }
    return true;
  }

  @Override
  public boolean startArray(long key, String name) {
    return false;
  }

  @Override
  public boolean endArray(String name, short keyHigh, long keyLow) {
    return true;
  }
}

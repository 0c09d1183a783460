package com.intellij.ide.remote;

/**
 * Walks a JSON document for a chain of call contexts (JsonDispatcher.invokeVarargs).
 */
public final class CallChain implements ParseHandler {
  private final CallContext[] chain;
  private final CallContext base;

  public CallChain(CallContext[] chain, CallContext base, long key) {
    this.chain = chain;
    this.base = base;
  }

  @Override
  public boolean startObject(short keyHigh, long keyLow, String name) {
    return true;
  }

  @Override
  public boolean endObject(short keyHigh, long keyLow, String name) {
    return true;
  }

  @Override
  public boolean value(short keyHigh, String name, long keyLow, String text) {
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

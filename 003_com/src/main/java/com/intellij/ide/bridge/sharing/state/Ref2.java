package com.intellij.ide.bridge.sharing.state;

/**
 * The current value of one key of the sharing state Session.
 */
public class Ref2<T> {
  private final T value;

  public Ref2(T value) {
    this.value = value;
  }

  public T getValue() {
    return value;
  }
}

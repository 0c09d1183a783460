package com.intellij.ide.bridge.sharing.state;

/**
 * The current value of one key of the sharing state Session.
 */
public class ValueRef<T> {
  /**
   * Final, so a ValueRef never changes; a new value needs a new ValueRef. The value may be null.
   */
  private final T value;

  public ValueRef(T value) {
    this.value = value;
  }

  public T getValue() {
    return value;
  }
}

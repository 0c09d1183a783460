package com.intellij.ide.remote;

/**
 * Result of a login or user-data request: the outcome and the data it brought.
 */
public class UserDataResult<T> extends RemoteObjectRef {
  private final long key;
  private final Result result;
  private final T data;

  /**
   * Result and data are stored as given, with no null check.
   */
  public UserDataResult(long key, Result result, T data) {
    this.key = key;
    this.result = result;
    this.data = data;
  }
}

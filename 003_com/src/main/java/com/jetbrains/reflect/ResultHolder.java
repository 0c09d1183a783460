package com.jetbrains.reflect;

/**
 * A value set on one thread and read on another (ReportFlags.invokeInModality).
 */
public final class ResultHolder<T> {
  /**
   * Volatile, so a get on one thread sees the last set from another. Concurrent sets leave the
   * last write.
   */
  private volatile T value;

  public ResultHolder(T value, short keyHigh, long keyLow) {
    this.value = value;
  }

  public void set(T value, short keyHigh, long keyLow) {
    this.value = value;
  }

  public T get(long key) {
    return value;
  }
}

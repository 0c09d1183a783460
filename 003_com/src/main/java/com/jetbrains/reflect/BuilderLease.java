package com.jetbrains.reflect;

import javax.xml.parsers.DocumentBuilder;

/**
 * A document builder taken from a ValueHolder until it is released.
 */
final class BuilderLease {
  private final ValueHolder<?> holder;
  private final DocumentBuilder builder;

  BuilderLease(ValueHolder<?> holder, DocumentBuilder builder) {
    this.holder = holder;
    this.builder = builder;
  }

  /**
   * Valid only until release, after which the pool may hand it to another lease.
   */
  DocumentBuilder get(long key) {
    return builder;
  }

  /**
   * Release once. A second release puts the same builder in the pool twice.
   */
  void release(short keyHigh, long keyLow) {
    holder.giveBack(builder);
  }
}

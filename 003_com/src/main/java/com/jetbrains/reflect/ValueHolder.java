package com.jetbrains.reflect;

import java.util.ArrayDeque;

import javax.xml.parsers.DocumentBuilder;

/**
 * A small pool of document builders: a lease takes an idle one or makes a new one, and up to
 * capacity builders are kept for reuse once released.
 */
final class ValueHolder<T> {
  private final long key;
  private final int capacity;
  private final ValueFactory factory;
  private final ArrayDeque<DocumentBuilder> idle = new ArrayDeque<>();

  ValueHolder(long key, int capacity, ValueFactory factory) {
    this.key = key;
    this.capacity = capacity;
    this.factory = factory;
  }

  /**
   * The lease's builder always comes from the stored key, whatever keyHigh and keyLow hold.
   */
  BuilderLease acquire(short keyHigh, long keyLow) {
    DocumentBuilder builder;
    synchronized (idle) {
      // Null when the pool is empty.
      builder = idle.poll();
    }
    // A new builder is made outside the lock, so one slow creation does not hold up other leases.
    return new BuilderLease(this, builder != null ? builder : factory.create(key));
  }

  void giveBack(DocumentBuilder builder) {
    // Reset before pooling, so the next lease starts from the builder's initial state.
    builder.reset();
    synchronized (idle) {
      // Once capacity builders are idle, further releases are dropped.
      if (idle.size() < capacity) {
        // Pushed to the head, so the builder released last is leased first.
        idle.push(builder);
      }
    }
  }
}

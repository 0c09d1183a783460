package com.intellij.ide.eventlog;

import com.intellij.internal.statistic.eventLog.events.EventField;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Collects the field/value pairs of one usage-statistics event.
 */
public final class EventBuilder {
  private final List<Map.Entry<EventField, Object>> pairs = new ArrayList<>();

  /**
   * Pairs stay in call order, and adding the same field twice keeps both. The value may be null.
   */
  public EventBuilder add(EventField field, short keyHigh, long keyLow, Object value) {
    pairs.add(new AbstractMap.SimpleImmutableEntry<>(field, value));
    return this;
  }

  /**
   * Returns an unmodifiable snapshot that later add calls do not change.
   */
  public List<Map.Entry<EventField, Object>> build(long key) {
    return List.copyOf(pairs);
  }
}

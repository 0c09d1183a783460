// Stands in for the IDE host: one named field of a usage-statistics event.
package com.intellij.internal.statistic.eventLog.events;

public abstract class EventField<T> {
  public abstract String getName();
}

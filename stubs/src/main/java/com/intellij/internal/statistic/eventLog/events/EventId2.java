// Stands in for the IDE host: a usage-statistics event with two fields (logged to the IDE log only).
package com.intellij.internal.statistic.eventLog.events;

import com.intellij.openapi.diagnostic.Logger;

public class EventId2<T1, T2> {
  private final String eventId;

  public EventId2(String eventId) {
    this.eventId = eventId;
  }

  public void log(T1 value1, T2 value2) {
    Logger.getInstance(EventId2.class).info(eventId + ": " + value1 + ", " + value2);
  }
}

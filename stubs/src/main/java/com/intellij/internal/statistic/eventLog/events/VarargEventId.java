// Stands in for the IDE host: a usage-statistics event with any number of fields. Nothing is sent: the stand-in keeps what was logged.
package com.intellij.internal.statistic.eventLog.events;

import java.util.ArrayList;
import java.util.List;

public class VarargEventId {
  private final String eventId;
  private final List<List<?>> logged = new ArrayList<>();

  public VarargEventId(String eventId) {
    this.eventId = eventId;
  }

  public String getEventId() {
    return eventId;
  }

  public synchronized void log(List<?> pairs) {
    logged.add(List.copyOf(pairs));
  }

  public synchronized List<List<?>> getLogged() {
    return List.copyOf(logged);
  }
}

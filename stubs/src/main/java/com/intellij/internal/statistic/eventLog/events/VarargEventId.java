// Stands in for the IDE host: a usage-statistics event with any number of fields (logged to the IDE log only).
package com.intellij.internal.statistic.eventLog.events;

import com.intellij.openapi.diagnostic.Logger;

import java.util.List;

public class VarargEventId {
  private final String eventId;

  public VarargEventId(String eventId) {
    this.eventId = eventId;
  }

  public void log(List<?> pairs) {
    Logger.getInstance(VarargEventId.class).info(eventId + ": " + pairs);
  }
}

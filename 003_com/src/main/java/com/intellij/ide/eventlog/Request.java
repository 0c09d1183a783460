package com.intellij.ide.eventlog;

import com.intellij.internal.statistic.eventLog.events.FusInputEvent;

/**
 * A pending logged request of ReflectiveEventLogger: flushed, then finished.
 */
public final class Request {
  private final ReflectiveEventLogger logger;
  private final EventGroup group;
  private final EventContext context;
  private final String label;
  private final FusInputEvent event;

  /**
   * All five references are set once here and never reassigned.
   */
  public Request(ReflectiveEventLogger logger, EventGroup group, EventContext context, long key, String label, FusInputEvent event) {
    this.logger = logger;
    this.group = group;
    this.context = context;
    this.label = label;
    this.event = event;
  }
}

// Stands in for the IDE host: the input event (and its place) that caused a usage-statistics event.
package com.intellij.internal.statistic.eventLog.events;

import java.awt.event.InputEvent;

public final class FusInputEvent {
  private final InputEvent inputEvent;
  private final String place;

  public FusInputEvent(InputEvent inputEvent, String place) {
    this.inputEvent = inputEvent;
    this.place = place;
  }

  // an action event's input event is not kept by AWT, so only its source's place (null here) is known
  public static FusInputEvent from(java.awt.event.ActionEvent event) {
    return event == null ? null : new FusInputEvent(null, null);
  }

  public InputEvent getInputEvent() {
    return inputEvent;
  }

  public String getPlace() {
    return place;
  }
}

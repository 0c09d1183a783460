// Stands in for the IDE host: a callback of work that is done or rejected later.
package com.intellij.openapi.util;

public class ActionCallback {
  public static final ActionCallback DONE = new ActionCallback();
  public static final ActionCallback REJECTED = new ActionCallback();

  static {
    DONE.setDone();
    REJECTED.setRejected();
  }

  private Boolean result;

  public void setDone() {
    if (result == null) result = Boolean.TRUE;
  }

  public void setRejected() {
    if (result == null) result = Boolean.FALSE;
  }
}

// Stands in for the IDE host: a callback of work that is done or rejected later.
package com.intellij.openapi.util;

public class ActionCallback {
  public static final ActionCallback DONE = new ActionCallback();
}

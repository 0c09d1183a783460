// Stands in for the IDE host: the stack of shown popups; a hidden popup leaves it.
package com.intellij.openapi.ui.popup;

import java.util.Deque;
import java.util.concurrent.ConcurrentLinkedDeque;

public class StackingPopupDispatcher {
  private static final StackingPopupDispatcher INSTANCE = new StackingPopupDispatcher();
  private final Deque<JBPopup> stack = new ConcurrentLinkedDeque<>();

  public static StackingPopupDispatcher getInstance() {
    return INSTANCE;
  }

  public void onPopupShown(JBPopup popup) {
    stack.push(popup);
  }

  public void onPopupHidden(JBPopup popup) {
    stack.remove(popup);
  }
}

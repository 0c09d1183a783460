package com.intellij.ide.bridge;

/**
 * A welcome entry shown as a plain button that runs an action.
 */
final class SimpleStep implements ButtonItem {
  private final Runnable action;
  private final String title;

  SimpleStep(Runnable action, String title) {
    this.action = action;
    this.title = title;
  }

  public String getTitle(short keyHigh, long keyLow) {
    return title;
  }

  public void perform(long key) {
    // The action runs synchronously on the caller's thread, and the key is ignored.
    action.run();
  }
}

package com.intellij.ide.bridge;

/**
 * A welcome entry that runs an action.
 */
final class RunnableStep implements ActionEntry {
  private final Runnable action;
  private final String title;

  RunnableStep(Runnable action, String title) {
    this.action = action;
    this.title = title;
  }

  public String getTitle(short keyHigh, long keyLow) {
    return title;
  }

  public void perform(long key) {
    // The action runs on the caller's thread, so its exceptions reach the caller.
    action.run();
  }
}

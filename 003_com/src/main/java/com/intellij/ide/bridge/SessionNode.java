package com.intellij.ide.bridge;

import java.util.concurrent.CompletionStage;

/**
 * The welcome/survey flow: runs the survey, shows its steps and updates the step label.
 */
public interface SessionNode {
  CompletionStage<Void> runSurvey();

  void showCallbackStep();

  void showReminderStep();

  void showListenerStep();

  /**
   * Only this member takes a split key, while showQueuedStep and updateText take one.
   */
  void showHandlerStep(short keyHigh, long keyLow);

  void refresh();

  void showQueuedStep(long key);

  void updateText(long key);
}

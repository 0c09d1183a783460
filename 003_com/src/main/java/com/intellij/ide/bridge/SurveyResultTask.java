package com.intellij.ide.bridge;

import java.util.concurrent.CompletionStage;
import java.util.function.Supplier;

/**
 * One task of the trial survey (intro, survey or final step), run when its button is pressed.
 */
final class SurveyResultTask implements Invitee {
  private final Supplier<CompletionStage<Void>> task;
  private final String stepTitle;
  private final String taskTitle;

  SurveyResultTask(Supplier<CompletionStage<Void>> task, String stepTitle, String taskTitle) {
    this.task = task;
    this.stepTitle = stepTitle;
    this.taskTitle = taskTitle;
  }

  public String getName(short keyHigh, long keyLow) {
    // The step title serves as the name, and the key is ignored.
    return stepTitle;
  }

  public String getContact(long key) {
    // The task title serves as the contact.
    return taskTitle;
  }

  @Override
  public CompletionStage send() {
    // Each send calls the supplier again, which starts a new task.
    return task.get();
  }
}

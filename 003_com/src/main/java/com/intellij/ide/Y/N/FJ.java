package com.intellij.ide.Y.N;

import com.intellij.openapi.application.ApplicationManager;

import java.util.concurrent.Future;

/**
 * Hands a follow-up of a licence check to the event thread (Yc.F(Future, long, Fz)); a cancelled task has none.
 */
final class FJ implements Runnable {
  private final Future<?> task;
  private final com.intellij.ide.Y.Z.Fz callback;

  FJ(Future<?> task, com.intellij.ide.Y.Z.Fz callback) {
    this.task = task;
    this.callback = callback;
  }

  @Override
  public void run() {
    if (task != null && task.isCancelled()) {
      return;
    }
    callback.F(ApplicationManager.getApplication());
  }
}

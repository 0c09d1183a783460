package com.intellij.ide.remote.sharing;

import com.intellij.openapi.application.Application;

import java.util.function.Consumer;

/**
 * Hands the ready application to a consumer, then runs a runnable (ReportFlags.consumeThenRun).
 */
public final class ConsumerRunnable implements AppCallback {
  /**
   * Raw type, hence the unchecked call below.
   */
  private final Consumer consumer;
  private final Runnable runnable;

  public ConsumerRunnable(Consumer consumer, Runnable runnable) {
    this.consumer = consumer;
    this.runnable = runnable;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void run(Application application) {
    // The consumer runs first; if it throws, the runnable is skipped.
    consumer.accept(application);
    runnable.run();
  }
}

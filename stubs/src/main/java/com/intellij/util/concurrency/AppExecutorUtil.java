// Stands in for the IDE host: the application's shared thread pool.
package com.intellij.util.concurrency;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppExecutorUtil {
  private static final ExecutorService APP_EXECUTOR = Executors.newCachedThreadPool(r -> {
    Thread thread = new Thread(r, "ApplicationImpl pooled thread");
    thread.setDaemon(true);
    return thread;
  });

  private AppExecutorUtil() {
  }

  public static ExecutorService getAppExecutorService() {
    return APP_EXECUTOR;
  }

  private static final java.util.concurrent.ScheduledExecutorService APP_SCHEDULED_EXECUTOR =
    Executors.newSingleThreadScheduledExecutor(r -> {
      Thread thread = new Thread(r, "ApplicationImpl scheduled thread");
      thread.setDaemon(true);
      return thread;
    });

  public static java.util.concurrent.ScheduledExecutorService getAppScheduledExecutorService() {
    return APP_SCHEDULED_EXECUTOR;
  }
}

package com.intellij.ide.remote.sharing;

import com.intellij.openapi.application.Application;

/**
 * Work to run once the application is ready (ReportFlags.invokeLaterWhenReady).
 */
@FunctionalInterface
public interface AppCallback {
  /**
   * Given the application object; ConsumerRunnable passes it on to its consumer.
   */
  void run(Application application);
}

package com.intellij.ide.remote.sharing;

import com.intellij.ide.AppLifecycleListener;

/**
 * Runs a runnable when the application has started (ReportFlags.runWhenAppStarted).
 */
public final class LifecycleRunnable implements AppLifecycleListener {
  private final Runnable runnable;

  public LifecycleRunnable(Runnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public void appStarted() {
    // Runs on every appStarted call; a second event runs the runnable again.
    runnable.run();
  }
}

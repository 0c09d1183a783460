// Stands in for the IDE host: calls registered listeners when memory runs low (onLowMemory() tells them).
package com.intellij.openapi.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LowMemoryWatcher {
  private static final List<LowMemoryWatcher> watchers = new CopyOnWriteArrayList<>();
  private final Runnable runnable;

  private LowMemoryWatcher(Runnable runnable) {
    this.runnable = runnable;
  }

  public static LowMemoryWatcher register(Runnable runnable) {
    LowMemoryWatcher watcher = new LowMemoryWatcher(runnable);
    watchers.add(watcher);
    return watcher;
  }

  public static void onLowMemory() {
    for (LowMemoryWatcher watcher : watchers) watcher.runnable.run();
  }

  public void stop() {
    watchers.remove(this);
  }
}

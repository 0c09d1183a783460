// Stands in for the IDE host: the disposable tree (children are disposed before their parent, once).
package com.intellij.openapi.util;

import com.intellij.openapi.Disposable;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public final class Disposer {
  private static final Map<Disposable, List<Disposable>> children = new IdentityHashMap<>();
  private static final Map<Disposable, Boolean> disposed = new IdentityHashMap<>();

  private Disposer() {
  }

  public static Disposable newDisposable() {
    return () -> { };
  }

  public static synchronized void register(Disposable parent, Disposable child) {
    // A child of a disposed parent is disposed here, whereas the IDE's Disposer throws.
    if (Boolean.TRUE.equals(disposed.get(parent))) {
      dispose(child);
      return;
    }
    children.computeIfAbsent(parent, p -> new ArrayList<>()).add(child);
  }

  public static synchronized boolean isDisposed(Disposable disposable) {
    return Boolean.TRUE.equals(disposed.get(disposable));
  }

  public static void dispose(Disposable disposable) {
    List<Disposable> toDispose;
    synchronized (Disposer.class) {
      if (disposed.put(disposable, Boolean.TRUE) != null) return;
      toDispose = children.remove(disposable);
    }
    if (toDispose != null) {
      for (int i = toDispose.size() - 1; i >= 0; i--) dispose(toDispose.get(i));
    }
    disposable.dispose();
  }
}

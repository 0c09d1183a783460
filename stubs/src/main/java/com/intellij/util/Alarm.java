// Stands in for the IDE host: runs requests after a delay on the Swing event thread until its parent is disposed.
package com.intellij.util;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;

import javax.swing.Timer;

public class Alarm {
  private final Disposable parent;

  public Alarm(Disposable parent) {
    this.parent = parent;
  }

  public void addRequest(Runnable request, int delayMillis) {
    Timer timer = new Timer(delayMillis, e -> {
      if (!Disposer.isDisposed(parent)) {
        request.run();
      }
    });
    timer.setRepeats(false);
    timer.start();
  }
}

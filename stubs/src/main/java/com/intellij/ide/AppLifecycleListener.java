// Stands in for the IDE host: listener of the application's start and end, on the application's message bus.
package com.intellij.ide;

import com.intellij.util.messages.Topic;

public interface AppLifecycleListener {
  Topic<AppLifecycleListener> TOPIC = new Topic<>("Application lifecycle notifications", AppLifecycleListener.class);

  default void appStarted() {
  }

  default void appClosing() {
  }
}

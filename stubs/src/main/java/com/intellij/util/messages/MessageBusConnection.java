// Stands in for the IDE host: a connection to a message bus; its subscriptions end when it is disconnected.
package com.intellij.util.messages;

import com.intellij.openapi.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MessageBusConnection implements Disposable {
  private final MessageBus bus;
  final List<Object[]> subscriptions = new ArrayList<>();

  MessageBusConnection(MessageBus bus) {
    this.bus = bus;
  }

  public <L> void subscribe(Topic<L> topic, L handler) {
    bus.add(this, topic, handler);
  }

  public void disconnect() {
    bus.remove(this);
  }

  @Override
  public void dispose() {
    disconnect();
  }
}

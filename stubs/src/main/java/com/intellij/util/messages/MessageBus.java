// Stands in for the IDE host: the message bus; a publisher calls every subscriber of a topic, including the listeners the descriptor registers.
package com.intellij.util.messages;

import com.intellij.ide.plugins.DescriptorEntry;
import com.intellij.ide.plugins.PluginDescriptor;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.util.Disposer;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageBus {
  private final ComponentManager owner;
  private final String listenerTag;
  private final Map<Topic<?>, List<Object[]>> handlers = new HashMap<>();
  private final Map<Class<?>, List<Object>> declared = new HashMap<>();

  public MessageBus(ComponentManager owner, String listenerTag) {
    this.owner = owner;
    this.listenerTag = listenerTag;
  }

  public MessageBusConnection connect() {
    return new MessageBusConnection(this);
  }

  public MessageBusConnection simpleConnect() {
    return connect();
  }

  public MessageBusConnection connect(Disposable parent) {
    MessageBusConnection connection = connect();
    Disposer.register(parent, connection);
    return connection;
  }

  public MessageBusConnection connect(CoroutineScope scope) {
    MessageBusConnection connection = connect();
    JobKt.getJob(scope.getCoroutineContext()).invokeOnCompletion(t -> {
      connection.disconnect();
      return kotlin.Unit.INSTANCE;
    });
    return connection;
  }

  synchronized <L> void add(MessageBusConnection connection, Topic<L> topic, L handler) {
    handlers.computeIfAbsent(topic, t -> new ArrayList<>()).add(new Object[]{connection, handler});
  }

  synchronized void remove(MessageBusConnection connection) {
    handlers.values().forEach(list -> list.removeIf(entry -> entry[0] == connection));
  }

  /** The listeners registered for this topic in the descriptor, created once (outside the map: a listener may publish). */
  private List<Object> declaredListeners(Topic<?> topic) {
    Class<?> cl = topic.getListenerClass();
    synchronized (this) {
      List<Object> known = declared.get(cl);
      if (known != null) return known;
    }
    List<Object> result = new ArrayList<>();
    for (DescriptorEntry entry : PluginDescriptor.INSTANCE.listeners(listenerTag)) {
      if (!cl.getName().equals(entry.get("topic"))) continue;
      try {
        result.add(owner.instantiate(Class.forName(entry.get("class"), true, cl.getClassLoader())));
      }
      catch (ClassNotFoundException e) {
        throw new IllegalStateException(e);
      }
    }
    synchronized (this) {
      return declared.computeIfAbsent(cl, k -> result);
    }
  }

  @SuppressWarnings("unchecked")
  public <L> L syncPublisher(Topic<L> topic) {
    Class<L> cl = topic.getListenerClass();
    return (L)Proxy.newProxyInstance(cl.getClassLoader(), new Class[]{cl}, (proxy, method, args) -> {
      if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
      List<Object> targets = new ArrayList<>(declaredListeners(topic));
      synchronized (this) {
        for (Object[] entry : handlers.getOrDefault(topic, List.of())) targets.add(entry[1]);
      }
      for (Object target : targets) {
        try {
          method.invoke(target, args);
        }
        catch (InvocationTargetException e) {
          // The first failing handler stops delivery to those after it here; the IDE's bus still
          // calls the rest.
          throw e.getCause();
        }
      }
      return null;
    });
  }
}

// Stands in for the IDE host: the notifications shown and not yet expired.
package com.intellij.notification;

import com.intellij.openapi.project.Project;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class NotificationsManager {
  private static final NotificationsManager INSTANCE = new NotificationsManager();
  private final List<Notification> shown = new ArrayList<>();

  public static NotificationsManager getNotificationsManager() {
    return INSTANCE;
  }

  synchronized void add(Notification notification) {
    shown.add(notification);
  }

  synchronized void remove(Notification notification) {
    shown.remove(notification);
  }

  /**
   * This stub ignores the project, while the IDE returns only that project's notifications.
   */
  @SuppressWarnings("unchecked")
  public synchronized <T extends Notification> T[] getNotificationsOfType(Class<T> type, Project project) {
    List<T> result = new ArrayList<>();
    for (Notification n : shown) {
      if (type.isInstance(n) && !n.isExpired()) result.add(type.cast(n));
    }
    return result.toArray((T[]) Array.newInstance(type, result.size()));
  }
}

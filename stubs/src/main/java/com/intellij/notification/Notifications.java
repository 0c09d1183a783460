// Stands in for the IDE host: where notifications are posted; the stand-in keeps them in the notifications manager.
package com.intellij.notification;

public interface Notifications {
  final class Bus {
    private Bus() {
    }

    public static void notify(Notification notification) {
      NotificationsManager.getNotificationsManager().add(notification);
    }
  }
}

// Stands in for the IDE host: the severity of a notification.
package com.intellij.notification;

public enum NotificationType {
  IDEA_TINY_TIP, INFORMATION, WARNING, ERROR
}

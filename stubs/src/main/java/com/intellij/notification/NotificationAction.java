// Stands in for the IDE host: an action shown as a link in a notification.
package com.intellij.notification;

import java.util.function.Consumer;

public class NotificationAction {
  private final String text;
  private final Consumer<Notification> perform;

  public NotificationAction(String text, Consumer<Notification> perform) {
    this.text = text;
    this.perform = perform;
  }

  public static NotificationAction createSimple(String text, Runnable action) {
    return new NotificationAction(text, n -> action.run());
  }

  public String getTemplateText() {
    return text;
  }

  public void actionPerformed(Notification notification) {
    perform.accept(notification);
  }
}

// Stands in for the IDE host: the in-product notification dialog; this host has none, so it is never enabled and callers fall back to a notification.
package com.intellij.ide.ui;

import java.awt.Component;

public final class InProductNotificationDialog {
  private final int notificationId;

  public InProductNotificationDialog(Component parent, int notificationId, long shownAt) {
    this.notificationId = notificationId;
  }

  public static boolean enabled() {
    return false;
  }

  public void show() {
  }

  public void handleAction() {
  }
}

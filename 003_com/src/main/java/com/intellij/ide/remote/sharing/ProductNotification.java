package com.intellij.ide.remote.sharing;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;

/**
 * A notification of the product; equal earlier ones are expired before a new one is shown.
 */
public class ProductNotification extends Notification {
  public ProductNotification(String title, String content, short keyHigh, long keyLow, NotificationType type) {
    // The group id is this class's simple name; the key parts are not used.
    super(ProductNotification.class.getSimpleName(), title, content, type);
  }
}

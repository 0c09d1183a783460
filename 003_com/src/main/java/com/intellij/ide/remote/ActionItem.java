package com.intellij.ide.remote;

import com.intellij.notification.NotificationAction;

/**
 * One action of a product notification.
 */
public interface ActionItem {
  /**
   * Builds the action shown for this item on a product notification.
   */
  NotificationAction toAction(long key);
}

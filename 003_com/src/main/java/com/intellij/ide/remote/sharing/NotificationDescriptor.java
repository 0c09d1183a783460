package com.intellij.ide.remote.sharing;

import com.intellij.ide.remote.ActionItem;
import com.intellij.ide.remote.NotificationSettings;
import com.intellij.ide.remote.NotificationSpec;

import java.util.List;

/**
 * A notification spec as parsed from its XML: settings, id, title, content and actions.
 */
public final class NotificationDescriptor implements NotificationSpec {
  private final NotificationSettings settings;
  private final String id;
  private final String title;
  private final String content;
  private final List<ActionItem> actions;

  /**
   * Values are stored as given: nothing is null-checked, and the action list is not copied, so
   * later changes to it show here.
   */
  public NotificationDescriptor(NotificationSettings settings, String id, String title, String content, List<ActionItem> actions) {
    this.settings = settings;
    this.id = id;
    this.title = title;
    this.content = content;
    this.actions = actions;
  }
}

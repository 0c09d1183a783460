package com.intellij.ide.remote.sharing;

import com.intellij.ide.remote.ActionItem;
import com.intellij.notification.NotificationAction;

import java.awt.Desktop;
import java.net.URI;

/**
 * One action of a notification spec: its text and the address it opens.
 */
public final class ActionPair implements ActionItem {
  private final String text;
  private final String value;

  public ActionPair(String text, String value) {
    this.text = text;
    this.value = value;
  }

  @Override
  public NotificationAction toAction(long key) {
    return NotificationAction.createSimple(text, () -> {
      // URI.create throws on a malformed value; that and any browse failure are swallowed, so the
      // click then does nothing.
      try {
        Desktop.getDesktop().browse(URI.create(value));
      }
      catch (Exception ignored) {
      }
    });
  }
}

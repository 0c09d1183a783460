package com.intellij.ide.consent;

import com.intellij.ide.remote.Result2;

/**
 * Listener of a login channel's items: a result arrived, an item became (in)active, the current item changed.
 * The consent panel's listeners are made for their panel; other listeners have none.
 */
public class SessionListener {
  final ConsentPanel panel;

  SessionListener(ConsentPanel panel) {
    this.panel = panel;
  }

  /**
   * Leaves panel null, for listeners that have no panel.
   */
  protected SessionListener() {
    this(null);
  }

  /**
   * Every callback does nothing by default, so a listener overrides only the events it needs.
   */
  protected void resultReceived(Result2 result, long key) {
  }

  protected void activeChanged(boolean active, long key) {
  }

  protected void itemChanged(long key, RemoteModelItem item) {
  }
}

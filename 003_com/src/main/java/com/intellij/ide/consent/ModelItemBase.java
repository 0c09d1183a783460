package com.intellij.ide.consent;

import com.intellij.ide.remote.Result2;

import java.util.ArrayList;
import java.util.Collection;

/**
 * One login of a channel: its own copies of the channel's listeners and handlers, and its done test and close.
 */
public abstract class ModelItemBase {
  final ClientSessionProxy proxy;
  /**
   * These are plain ArrayLists. The notifying loops iterate a copy, so a listener may add or
   * remove itself during a callback.
   */
  final Collection<SessionListener> listeners = new ArrayList<>();
  final Collection<SessionHandler> handlers = new ArrayList<>();
  final Collection<SessionListener> updateListeners = new ArrayList<>();

  ModelItemBase(ClientSessionProxy proxy) {
    this.proxy = proxy;
  }

  protected abstract void dispatch(Result2 result, long key);

  public abstract boolean isSelected(short keyHigh, long key);

  public abstract void start(short keyHigh, long key);

  void notifyUpdated(long key) {
    for (SessionListener listener : new ArrayList<>(updateListeners)) {
      // This path never passes an item: itemChanged always gets null from here.
      listener.itemChanged(key, null);
    }
  }
}

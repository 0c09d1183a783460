package com.intellij.ide.consent;

import com.intellij.ide.remote.RemoteObjectRef;
import com.intellij.ide.remote.Result2;

import java.util.ArrayList;

/**
 * A login the account session started in the browser: done once its result arrived or it was closed.
 */
final class LocalModelItem extends ModelItemBase {
  private final RemoteObjectRef ref;
  /**
   * volatile, so a done flag set on one thread is seen by isSelected on another.
   */
  private volatile boolean done;

  LocalModelItem(ClientSessionProxy proxy, RemoteObjectRef ref) {
    super(proxy);
    this.ref = ref;
  }

  @Override
  protected void dispatch(Result2 result, long key) {
    // Marked done before listeners run, so a listener that asks isSelected already sees true.
    done = true;
    for (SessionListener listener : new ArrayList<>(listeners)) {
      listener.resultReceived(result, key);
    }
  }

  @Override
  public boolean isSelected(short keyHigh, long key) {
    return done;
  }

  @Override
  public void start(short keyHigh, long key) {
    // Only the first start notifies; after a result or an earlier start it does nothing.
    if (!done) {
      done = true;
      for (SessionListener listener : new ArrayList<>(listeners)) {
        listener.activeChanged(false, key);
      }
    }
  }
}

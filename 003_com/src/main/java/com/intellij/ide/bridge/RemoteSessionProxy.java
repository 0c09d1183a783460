package com.intellij.ide.bridge;

import com.intellij.ide.sharing.ClientState;

/**
 * Base of the session-list model: a value store of the client's state.
 */
public abstract class RemoteSessionProxy extends com.intellij.ide.bridge.sharing.state.Session {
  protected RemoteSessionProxy(long key, ClientState state) {
    // The key and state go to the base unchanged.
    super(key, state);
  }
}

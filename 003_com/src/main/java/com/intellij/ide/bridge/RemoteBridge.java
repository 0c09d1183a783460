package com.intellij.ide.bridge;

import com.intellij.ide.collab.Marker;
import com.intellij.ide.remote.ClientSession;
import com.intellij.ide.sharing.ClientState;
import com.intellij.ide.sharing.Session;

/**
 * Base of the component registry: a value store of the client's state, for one client of a shared session,
 * that attaches its bridge once.
 */
public abstract class RemoteBridge extends com.intellij.ide.bridge.sharing.state.Session {
  protected final Marker marker;
  protected final ClientSession clientSession;
  protected final Session session;
  /**
   * This starts false and is not final, so the code that attaches the bridge sets it to keep the
   * attach to one time.
   */
  protected boolean attached;

  protected RemoteBridge(Marker marker, ClientSession clientSession, Session session, ClientState state, long key) {
    // Unlike AbstractRemoteHandler, this passes the key to the base unchanged instead of packing
    // it.
    super(key, state);
    this.marker = marker;
    this.clientSession = clientSession;
    this.session = session;
  }
}

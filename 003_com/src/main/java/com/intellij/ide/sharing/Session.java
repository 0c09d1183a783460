package com.intellij.ide.sharing;

import com.intellij.ide.remote.ClientSession;
import com.intellij.ide.remote.ClientSettings;
import com.intellij.ide.remote.Handle;

import java.util.Collection;

/**
 * A shared session as its panels and controllers use it; RemoteModelProxy is the implementation.
 */
public interface Session {
  ClientSession getParent(long key);

  ClientHandle getContext(long key);

  ActionSource getSettings(long key);

  ClientSession getHost(long key);

  Collection collectItems(long key);

  ClientSettings findRoute(long key, ClientSession target);

  boolean hasEntry(long key, ClientSession session);

  Collection getChildren(long key, ClientSession session);

  ClientSettings activate(ClientSession session, long key, Handle handle);

  /**
   * Only this method takes no key; removeEntry below splits its key into index and id.
   */
  String getLabel(ClientSession reference);

  void removeEntry(ClientSession parent, short index, long id);

  void scheduleStartup(long key, boolean caught);
}

package com.intellij.ide.consent;

import com.intellij.ide.sharing.ConnectionDescriptor;
import com.jetbrains.reflect.ChannelHandle;

import java.util.concurrent.CompletableFuture;

/**
 * A login channel: its providers, the login it runs, its state and the listeners of both.
 */
public interface ChannelConfig {
  CompletableFuture invokeAsync(short entityId, long id);

  void init(long id, ChannelHandle channelHandle);

  void openSessionAsync(boolean enable, long id, String message);

  void notifyHandlers(short entityId, long id);

  Holder currentState(long id);

  ConnectionDescriptor getConnection(long id);

  /**
   * Argument order differs between pairs: addListener takes the listener first, removeListener the
   * id first. The handler methods both take the id first.
   */
  void addListener(SessionListener listener, long id);

  void removeListener(long id, SessionListener listener);

  void addHandler(long id, SessionHandler handler);

  void removeHandler(long id, SessionHandler handler);
}

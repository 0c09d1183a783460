package com.intellij.ide.bridge.session;

import com.intellij.ide.consent.ChannelConfig;
import com.intellij.ide.remote.ClientSession;
import com.intellij.ide.sharing.Session;

/**
 * Holds the channel, the shared session and the client that a sync of the session's settings is for.
 */
public class RemoteHandler {
  private final ChannelConfig channel;
  private final Session session;
  private final ClientSession client;

  /**
   * All three references are set once here and never replaced. Nothing checks them for null.
   */
  public RemoteHandler(ChannelConfig channel, long key, Session session, ClientSession client) {
    this.channel = channel;
    this.session = session;
    this.client = client;
  }
}

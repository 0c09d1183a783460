package com.intellij.ide.bridge;

import com.intellij.ide.consent.ChannelConfig;
import com.intellij.ide.remote.ClientSession;
import com.intellij.ide.remote.Marker;
import com.intellij.ide.sharing.ClientState;
import com.intellij.ide.sharing.Session;

/**
 * Base of the sharing models (session controller, settings, survey flows): a value store of the client's state
 * that also holds the shared session, its client and the channel it runs on.
 */
public abstract class AbstractRemoteHandler extends com.intellij.ide.bridge.sharing.state.Session {
  protected final Marker marker;
  protected final ClientSession clientSession;
  protected final Session session;
  protected final ChannelConfig channelConfig;

  protected AbstractRemoteHandler(short keyHigh, long keyLow, Marker marker, ClientSession clientSession, Session session,
                                  ChannelConfig channelConfig, ClientState state) {
    // The base key puts keyHigh in the top 16 bits above keyLow's low 48 bits. For example,
    // keyHigh 2 and keyLow 0x10 give 0x0002000000000010, and keyLow's top 16 bits are discarded.
    super((long) keyHigh << 48 | keyLow << 16 >>> 16, state);
    // These fields are set only after super returns.
    this.marker = marker;
    this.clientSession = clientSession;
    this.session = session;
    this.channelConfig = channelConfig;
  }
}

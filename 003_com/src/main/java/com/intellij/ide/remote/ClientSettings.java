package com.intellij.ide.remote;

/**
 * A client of a session with its handle.
 */
public class ClientSettings {
  private final ClientSession client;
  private final Handle handle;
  private final boolean active;
  private final boolean local;

  /**
   * Parameter order differs from field order: the short key sits between client and handle, and
   * the long key comes before the two flags.
   */
  public ClientSettings(ClientSession client, short keyHigh, Handle handle, long keyLow, boolean active, boolean local) {
    this.client = client;
    this.handle = handle;
    this.active = active;
    this.local = local;
  }
}

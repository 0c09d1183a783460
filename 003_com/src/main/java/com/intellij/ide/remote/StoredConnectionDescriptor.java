package com.intellij.ide.remote;

import com.intellij.ide.sharing.ConnectionDescriptor;

/**
 * The account descriptor as read back from the stored preferences.
 */
public final class StoredConnectionDescriptor implements ConnectionDescriptor {
  private final ConnectionDescriptor stored;

  /**
   * The key parts are ignored; only the wrapped descriptor is kept.
   */
  public StoredConnectionDescriptor(short keyHigh, ConnectionDescriptor stored, long keyLow) {
    this.stored = stored;
  }
}

package com.jetbrains.rdserver.lux.adapter;

import com.intellij.openapi.client.ClientAppSession;

import java.awt.Window;

/**
 * A host window shown to a client through Lux: the session it is shown to (none for a shared one) and the window itself.
 */
public interface LuxComponentAdapter {
  /**
   * Callers must handle a missing session, because shared windows have none.
   */
  ClientAppSession getSession();

  Window getWindow();
}

package com.intellij.ide.Y.N;

import java.io.File;

/**
 * The licence descriptor of a Y_ session: its product, port, host, token and config folder.
 */
final class n implements com.intellij.ide.Y.B {
  private final Y_ session;
  private final com.intellij.ide.Y.S product;
  private final int port;
  private final String portText;
  private final String hostName;
  private final Y_ owner;
  private final File configDir;

  /**
   * session and owner are kept as separate references, and the key parts are not stored. Nothing
   * checks that portText matches port.
   */
  n(Y_ session, com.intellij.ide.Y.S product, int port, String portText, String hostName, short keyHigh, long keyLow,
    Y_ owner, File configDir) {
    this.session = session;
    this.product = product;
    this.port = port;
    this.portText = portText;
    this.hostName = hostName;
    this.owner = owner;
    this.configDir = configDir;
  }
}

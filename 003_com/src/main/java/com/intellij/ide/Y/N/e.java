package com.intellij.ide.Y.N;

/**
 * The licence descriptor of a product, or of a host (its name and port).
 */
final class e implements com.intellij.ide.Y.B {
  private final com.intellij.ide.Y.S product;
  private final String hostName;
  private final int port;

  e(short keyHigh, long keyLow, com.intellij.ide.Y.S product) {
    // This builds a product-only descriptor with no host name and port 0. keyHigh is ignored, and
    // keyLow is passed on as the key, which is not stored.
    this(product, null, keyLow, 0);
  }

  e(com.intellij.ide.Y.S product, String hostName, long key, int port) {
    this.product = product;
    this.hostName = hostName;
    this.port = port;
  }
}

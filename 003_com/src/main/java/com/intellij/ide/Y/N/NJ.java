package com.intellij.ide.Y.N;

/**
 * The host name and product descriptor a YA session is opened for.
 */
public final class NJ {
  final String hostName;
  final com.intellij.ide.Y.S product;

  public NJ(String hostName, com.intellij.ide.Y.S product) {
    this.hostName = hostName;
    this.product = product;
  }
}

package com.intellij.ide.remote;

/**
 * Base of a session model over a HostModel.
 */
public abstract class ProxyBase {
  protected final HostModel host;
  protected final String name;

  /**
   * Both fields are final and set only here; subclasses can read them but not reassign them.
   */
  protected ProxyBase(HostModel host, String name) {
    this.host = host;
    this.name = name;
  }
}

package com.intellij.ide.bridge;

/**
 * A component registry that publishes its state for the current client session.
 */
public interface BridgeContract {
  /**
   * The key is the only input this takes.
   */
  void process(long key);
}

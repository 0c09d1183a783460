package com.intellij.ide.bridge;

/**
 * A subscription or a derived value of a component.
 */
public interface Chain {
  /**
   * A caller must keep the Chain to end the subscription or derived value.
   */
  void close();
}

package com.intellij.ide.Y.Z.Y;

/**
 * A licence dialog page that refreshes its content.
 */
public interface k {
  /**
   * This rebuilds the page's content and, unlike most members here, takes no key.
   */
  void T();
}

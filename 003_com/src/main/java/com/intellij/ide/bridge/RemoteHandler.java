package com.intellij.ide.bridge;

/**
 * One kind of sharing component.
 */
public interface RemoteHandler extends ModelState {
  /**
   * This runs the handler's action and, unlike most component members, takes no key.
   */
  void performAction();
}

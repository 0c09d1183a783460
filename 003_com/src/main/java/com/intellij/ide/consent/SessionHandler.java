package com.intellij.ide.consent;

/**
 * Told the channel's state whenever it changes.
 */
public interface SessionHandler {
  /**
   * The state's name is also the consent panel's card name.
   */
  void stateChanged(Holder state);
}

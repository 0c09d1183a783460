package com.intellij.ide.consent;

/**
 * A listener the consent panel registers on its channel.
 */
final class ConsentStateListener extends SessionListener {
  /**
   * No overrides, so every callback is SessionListener's empty default.
   */
  ConsentStateListener(ConsentPanel panel) {
    super(panel);
  }
}

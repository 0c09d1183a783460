package com.intellij.ide.consent;

/**
 * A listener the consent panel registers on its channel.
 */
final class ChannelListener extends SessionListener {
  /**
   * No overrides, so every callback is SessionListener's empty default.
   */
  ChannelListener(ConsentPanel panel) {
    super(panel);
  }
}

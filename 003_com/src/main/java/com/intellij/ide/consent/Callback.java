package com.intellij.ide.consent;

/**
 * What a consent panel is shown for; gives the panel's title and the card it opens on.
 */
public enum Callback {
  ACCOUNT,
  FEEDBACK,
  CONSENT;

  String title(short keyHigh, String subject, long key) {
    return subject;
  }

  /**
   * The card name is the state's enum name, the same name CardSwitcher shows.
   */
  String firstCard(long key, ChannelConfig channel) {
    return channel.currentState(key).name();
  }
}

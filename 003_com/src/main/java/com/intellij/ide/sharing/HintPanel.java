package com.intellij.ide.sharing;

import com.intellij.ide.consent.ChannelConfig;

import javax.swing.JPanel;

/**
 * The hint under the consent panel's Agree button, for a login channel.
 */
public class HintPanel extends JPanel {
  private final ChannelConfig channel;

  /**
   * The key parts are dropped; only the channel is kept.
   */
  public HintPanel(ChannelConfig channel, short keyHigh, long key) {
    this.channel = channel;
    setOpaque(false);
  }
}

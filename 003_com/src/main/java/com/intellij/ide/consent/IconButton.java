package com.intellij.ide.consent;

import javax.swing.JButton;

/**
 * A borderless button showing one login provider's icon.
 */
final class IconButton extends JButton {
  private final ConsentPanel panel;

  /**
   * No border, fill or focus ring, so only the icon paints.
   */
  IconButton(ConsentPanel panel) {
    this.panel = panel;
    setBorderPainted(false);
    setContentAreaFilled(false);
    setFocusPainted(false);
  }
}

package com.intellij.ide.settings.panels;

import javax.swing.JPanel;

/**
 * A titled section of a settings panel.
 */
final class SectionPanel extends JPanel {
  SectionPanel() {
    // Not opaque, so the enclosing panel's background shows through.
    setOpaque(false);
  }
}

// Stands in for the IDE host: a popup caption with a title text and an icon for the active and the inactive state.
package com.intellij.ui;

import javax.swing.Icon;
import javax.swing.JLabel;

public class TitlePanel extends CaptionPanel {
  private final JLabel label = new JLabel();

  /**
   * The inactive icon is dropped here; the real panel shows it while inactive.
   */
  public TitlePanel(Icon regular, Icon inactive) {
    label.setIcon(regular);
    add(label);
  }

  public void setText(String text) {
    label.setText(text);
  }
}

package com.intellij.ide.Y.Z;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * A message of the licence dialog flow, shown when the flow is not active (Z.U).
 */
public class Fa extends DialogWrapper {
  private final String message;

  public Fa(String message, long key) {
    super(true);
    this.message = message;
    // This runs after message is set, because createCenterPanel reads it. A null message gives an
    // empty label.
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JLabel(message);
  }
}

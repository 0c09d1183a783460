package com.intellij.ide.consent;

import com.intellij.ui.components.JBTextField;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Clears the code field's error hint when its text changes.
 */
final class TextChangeListener implements DocumentListener {
  private final ConsentPanel panel;
  private final JBTextField field;

  TextChangeListener(ConsentPanel panel, JBTextField field) {
    this.panel = panel;
    this.field = field;
  }

  @Override
  public void insertUpdate(DocumentEvent e) {
    changed();
  }

  @Override
  public void removeUpdate(DocumentEvent e) {
    changed();
  }

  @Override
  public void changedUpdate(DocumentEvent e) {
    changed();
  }

  /**
   * All three document events land here, so inserting, deleting and attribute changes each clear
   * the hint. Null removes the tooltip.
   */
  private void changed() {
    field.setToolTipText(null);
  }
}

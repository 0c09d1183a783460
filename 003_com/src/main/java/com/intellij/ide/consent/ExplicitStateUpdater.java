package com.intellij.ide.consent;

import com.intellij.ui.components.JBTextField;

import javax.swing.JButton;
import javax.swing.JEditorPane;

/**
 * Enables the code field and its Submit button while a login item is active.
 */
final class ExplicitStateUpdater extends SessionListener {
  private final JEditorPane pane;
  private final JBTextField field;
  private final JButton button;

  ExplicitStateUpdater(ConsentPanel panel, JEditorPane pane, JBTextField field, JButton button) {
    super(panel);
    this.pane = pane;
    this.field = field;
    this.button = button;
  }

  @Override
  protected void activeChanged(boolean active, long key) {
    field.setEnabled(active);
    // Submit needs both an active item and non-blank text. This runs only on activity changes, so
    // later typing does not update the button here.
    button.setEnabled(active && !field.getText().isBlank());
    pane.setEnabled(active);
  }
}

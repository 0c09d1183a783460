package com.intellij.ide.consent;

import com.intellij.ui.components.JBTextField;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Enter in the code field fires the field's action, as the Submit button does.
 */
final class SubmitKeyListener extends KeyAdapter {
  private final ConsentPanel panel;
  private final JBTextField field;

  SubmitKeyListener(ConsentPanel panel, JBTextField field) {
    this.panel = panel;
    this.field = field;
  }

  @Override
  public void keyPressed(KeyEvent e) {
    // Only Enter reacts. postActionEvent notifies the field's ActionListeners on this thread,
    // whether or not the Submit button is enabled.
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      field.postActionEvent();
    }
  }
}

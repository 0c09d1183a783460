package com.intellij.ide.consent;

import com.intellij.ui.components.JBTextField;

/**
 * Enables the code field while a login item is active.
 */
final class FieldStateListener extends SessionListener {
  private final JBTextField field;

  FieldStateListener(ConsentPanel panel, JBTextField field) {
    super(panel);
    this.field = field;
  }

  /**
   * The field is enabled exactly while the item is active.
   */
  @Override
  protected void activeChanged(boolean active, long key) {
    field.setEnabled(active);
  }
}

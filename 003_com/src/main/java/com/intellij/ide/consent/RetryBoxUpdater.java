package com.intellij.ide.consent;

import com.intellij.ui.components.JBBox;

/**
 * Shows the loading/retry box while no login item is active.
 */
final class RetryBoxUpdater extends SessionListener {
  private final JBBox box;

  RetryBoxUpdater(ConsentPanel panel, JBBox box) {
    super(panel);
    this.box = box;
  }

  /**
   * Box visibility is the inverse of active: shown while no item is active.
   */
  @Override
  protected void activeChanged(boolean active, long key) {
    box.setVisible(!active);
  }
}

package com.intellij.ide.consent;

import com.intellij.ui.components.ActionLink;

/**
 * Shows the "change account" link while a login item is active.
 */
final class ChangeAccountLinkUpdater extends SessionListener {
  private final ActionLink link;

  ChangeAccountLinkUpdater(ConsentPanel panel, ActionLink link) {
    super(panel);
    this.link = link;
  }

  /**
   * Link visibility mirrors active exactly: shown on true, hidden on false.
   */
  @Override
  protected void activeChanged(boolean active, long key) {
    link.setVisible(active);
  }
}

package com.intellij.ide.consent;

import java.awt.CardLayout;
import javax.swing.JPanel;

/**
 * Shows the consent panel's card named after the channel's state.
 */
final class CardSwitcher extends SessionListener implements SessionHandler {
  private final CardLayout layout;
  private final JPanel cards;

  CardSwitcher(ConsentPanel panel, CardLayout layout, JPanel cards) {
    super(panel);
    this.layout = layout;
    this.cards = cards;
  }

  /**
   * The card name is the Holder constant's name, so each state needs a card added under exactly
   * that name.
   */
  @Override
  public void stateChanged(Holder state) {
    layout.show(cards, state.name());
  }
}

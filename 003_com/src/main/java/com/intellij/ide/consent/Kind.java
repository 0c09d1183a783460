package com.intellij.ide.consent;

import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;

import java.util.List;
import javax.swing.JCheckBox;

/**
 * The check box of one consent; apply stores the user's choice.
 */
final class Kind extends JCheckBox {
  private final Consent consent;

  Kind(long key, Consent consent) {
    // The box starts ticked when the consent is already accepted.
    super(consent.getText(), consent.isAccepted());
    this.consent = consent;
    setOpaque(false);
  }

  void apply(long key) {
    // Passes a one-element list holding this consent, derived from whether the box is ticked now.
    ConsentOptions.getInstance().setConsents(List.of(consent.derive(isSelected())));
  }
}

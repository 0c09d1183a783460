package com.intellij.ide.consent;

import com.intellij.ide.gdpr.Consent;
import com.intellij.openapi.ui.DialogWrapper;

import java.awt.BorderLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The modal dialog that asks for one consent; OK applies the choice.
 */
final class ConsentPrompt extends DialogWrapper {
  private final String message;
  private final Kind kind;
  private final long key;

  ConsentPrompt(String message, Consent consent, long key) {
    super(true);
    this.message = message;
    this.kind = new Kind(key, consent);
    this.key = key;
    // init must come after the field assignments, because DialogWrapper.init builds the center
    // panel, which reads message and kind.
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(new JLabel(message), BorderLayout.NORTH);
    panel.add(kind, BorderLayout.CENTER);
    JButton ok = new JButton("OK");
    // Only OK stores the choice before closing with OK_EXIT_CODE; closing the dialog any other way
    // skips apply.
    ok.addActionListener(e -> {
      kind.apply(key);
      close(OK_EXIT_CODE);
    });
    panel.add(ok, BorderLayout.SOUTH);
    return panel;
  }
}

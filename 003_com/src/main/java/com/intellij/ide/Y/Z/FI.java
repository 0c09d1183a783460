package com.intellij.ide.Y.Z;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The licence dialog of a dialog model (Z.U); its pages are added through the keyed lookup.
 */
public class FI extends DialogWrapper {
  private final F5 model;

  public FI(F5 model, long key) {
    // true lets this dialog act as the parent of other dialogs.
    super(true);
    this.model = model;
    // init() calls createCenterPanel, so it must run after the fields are set.
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JPanel();
  }
}

package com.intellij.ide.Y.Z;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The client window of a licence dialog flow (Z.U): shown modally; its exit code and client handle are read after.
 */
public class e extends DialogWrapper {
  private final F5 model;

  public e(short keyHigh, long keyLow, F5 model) {
    // true lets this dialog act as the parent of other dialogs.
    super(true);
    this.model = model;
    // init() comes last, after model is set, because it calls createCenterPanel.
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JPanel();
  }
}

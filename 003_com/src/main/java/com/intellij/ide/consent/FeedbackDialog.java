package com.intellij.ide.consent;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;

/**
 * The modal dialog that hosts a ConsentPanel on a login channel; the panel's callback closes it.
 */
final class FeedbackDialog extends DialogWrapper {
  private final ConsentPanel panel;

  FeedbackDialog(long key, ChannelConfig channel, Callback callback, String subject) {
    super(true);
    // The panel's callback closes this dialog with OK_EXIT_CODE.
    panel = new ConsentPanel(key, channel, () -> close(OK_EXIT_CODE), callback, subject);
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return panel;
  }

  /**
   * Disposes the panel before the dialog closes, whatever the exit code, so every close path
   * releases it.
   */
  @Override
  public void close(int exitCode) {
    panel.dispose();
    super.close(exitCode);
  }
}

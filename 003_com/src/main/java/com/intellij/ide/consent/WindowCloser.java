package com.intellij.ide.consent;

import com.intellij.openapi.ui.DialogWrapper;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closes the dialog (and so disposes what it hosts) when its window is closed.
 */
final class WindowCloser extends WindowAdapter {
  private final DialogWrapper dialog;

  WindowCloser(DialogWrapper dialog) {
    this.dialog = dialog;
  }

  @Override
  public void windowClosing(WindowEvent e) {
    // Goes through close rather than dispose, so subclasses such as FeedbackDialog run their close
    // cleanup.
    dialog.close(DialogWrapper.CANCEL_EXIT_CODE);
  }
}

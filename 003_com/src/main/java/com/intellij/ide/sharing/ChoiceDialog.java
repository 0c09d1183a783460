package com.intellij.ide.sharing;

import com.intellij.openapi.ui.Messages;

import java.awt.Frame;
import javax.swing.Icon;

/**
 * A modal message with a choice of buttons; its exit code is the index of the chosen button.
 */
public class ChoiceDialog {
  private final Frame owner;
  private final String message;
  private final String title;
  private final String[] options;
  private final int defaultOption;
  private final Icon icon;
  /**
   * Stays -1 until show() has run, so an earlier read means no choice was made.
   */
  private int exitCode = -1;

  public ChoiceDialog(Frame owner, String message, String title, String[] options, long key, int defaultOption, Icon icon) {
    this.owner = owner;
    this.message = message;
    this.title = title;
    this.options = options;
    this.defaultOption = defaultOption;
    this.icon = icon;
  }

  public void show() {
    // The result indexes options; defaultOption is an index into options too.
    exitCode = Messages.showDialog(owner, message, title, options, defaultOption, icon);
  }

  public int getExitCode() {
    return exitCode;
  }
}

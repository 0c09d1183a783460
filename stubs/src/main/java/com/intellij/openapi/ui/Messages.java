// Stands in for the IDE host: modal message dialogs (a Swing dialog; in a headless run the message goes to the log).
package com.intellij.openapi.ui;

import com.intellij.openapi.diagnostic.Logger;

import javax.swing.JOptionPane;
import java.awt.GraphicsEnvironment;

public final class Messages {
  private Messages() {
  }

  public static javax.swing.Icon getErrorIcon() {
    return javax.swing.UIManager.getIcon("OptionPane.errorIcon");
  }

  public static void showMessageDialog(com.intellij.openapi.project.Project project, String message, String title, javax.swing.Icon icon) {
    if (GraphicsEnvironment.isHeadless()) {
      Logger.getInstance(Messages.class).warn(title + ": " + message);
      return;
    }
    JOptionPane.showMessageDialog(null, message, title, JOptionPane.INFORMATION_MESSAGE, icon);
  }

  public static void showMessageDialog(java.awt.Component parent, String message, String title, javax.swing.Icon icon) {
    if (GraphicsEnvironment.isHeadless()) {
      Logger.getInstance(Messages.class).warn(title + ": " + message);
      return;
    }
    JOptionPane.showMessageDialog(parent, message, title, JOptionPane.INFORMATION_MESSAGE, icon);
  }

  public static int showDialog(java.awt.Component parent, String message, String title, String[] options, int defaultOptionIndex, javax.swing.Icon icon) {
    if (GraphicsEnvironment.isHeadless()) {
      Logger.getInstance(Messages.class).warn(title + ": " + message);
      return -1;
    }
    return JOptionPane.showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, icon,
                                        options, options.length > defaultOptionIndex && defaultOptionIndex >= 0 ? options[defaultOptionIndex] : null);
  }

  public static void showErrorDialog(String message, String title) {
    if (GraphicsEnvironment.isHeadless()) {
      Logger.getInstance(Messages.class).warn(title + ": " + message);
      return;
    }
    JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE);
  }
}

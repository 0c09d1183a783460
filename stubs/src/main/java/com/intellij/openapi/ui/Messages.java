// Stands in for the IDE host: modal message dialogs (a Swing dialog; in a headless run the message goes to the log).
package com.intellij.openapi.ui;

import com.intellij.openapi.diagnostic.Logger;

import javax.swing.JOptionPane;
import java.awt.GraphicsEnvironment;

public final class Messages {
  private Messages() {
  }

  public static void showErrorDialog(String message, String title) {
    if (GraphicsEnvironment.isHeadless()) {
      Logger.getInstance(Messages.class).warn(title + ": " + message);
      return;
    }
    JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE);
  }
}

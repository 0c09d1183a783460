// Stands in for the IDE host: a yes/no question dialog.
package com.intellij.openapi.ui;

import java.awt.Component;
import javax.swing.JOptionPane;

public final class MessageDialogBuilder {
  private MessageDialogBuilder() {
  }

  public static YesNo yesNo(String title, String message) {
    return new YesNo(title, message);
  }

  // A question with buttons of its own; show returns the text of the button chosen, or null when closed.
  public static final class Message {
    private final String title;
    private final String message;
    private String[] buttons = new String[0];

    public Message(String title, String message) {
      this.title = title;
      this.message = message;
    }

    public Message buttons(String... buttons) {
      this.buttons = buttons;
      return this;
    }

    public String show(com.intellij.openapi.project.Project project, Component parent) {
      int chosen = JOptionPane.showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
                                                null, buttons, buttons.length > 0 ? buttons[0] : null);
      return chosen >= 0 && chosen < buttons.length ? buttons[chosen] : null;
    }
  }

  public static final class YesNo {
    private final String title;
    private final String message;
    private String yesText = "Yes";
    private String noText = "No";

    private YesNo(String title, String message) {
      this.title = title;
      this.message = message;
    }

    public YesNo yesText(String text) {
      yesText = text;
      return this;
    }

    public YesNo noText(String text) {
      noText = text;
      return this;
    }

    public boolean ask(Component parent) {
      Object[] options = {yesText, noText};
      return JOptionPane.showOptionDialog(parent, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                                          null, options, options[0]) == JOptionPane.YES_OPTION;
    }
  }
}

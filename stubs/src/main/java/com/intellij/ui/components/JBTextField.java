// Stands in for the IDE host: a text field that shows a grey hint while it is empty.
package com.intellij.ui.components;

import java.awt.Color;
import java.awt.Graphics;
import javax.swing.JTextField;

public class JBTextField extends JTextField {
  private final EmptyText emptyText = new EmptyText();

  public EmptyText getEmptyText() {
    return emptyText;
  }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    if (getText().isEmpty() && !emptyText.text.isEmpty()) {
      g.setColor(Color.gray);
      g.drawString(emptyText.text, getInsets().left, getHeight() / 2 + g.getFontMetrics().getAscent() / 2 - 1);
    }
  }

  public final class EmptyText {
    private String text = "";

    public EmptyText setText(String text) {
      this.text = text == null ? "" : text;
      repaint();
      return this;
    }
  }
}

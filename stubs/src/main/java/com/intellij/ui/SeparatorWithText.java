// Stands in for the IDE host: a horizontal separator line with a caption in it.
package com.intellij.ui;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import javax.swing.JComponent;

public class SeparatorWithText extends JComponent {
  private String caption = "";
  private boolean captionCentered = true;

  public void setCaption(String caption) {
    this.caption = caption == null ? "" : caption;
    repaint();
  }

  public void setCaptionCentered(boolean captionCentered) {
    this.captionCentered = captionCentered;
    repaint();
  }

  @Override
  public Dimension getPreferredSize() {
    FontMetrics metrics = getFontMetrics(getFont());
    return new Dimension(metrics.stringWidth(caption) + 20, metrics.getHeight() + 4);
  }

  @Override
  protected void paintComponent(Graphics g) {
    FontMetrics metrics = g.getFontMetrics(getFont());
    int width = metrics.stringWidth(caption);
    int x = captionCentered ? (getWidth() - width) / 2 : 0;
    int y = getHeight() / 2;
    g.setColor(getForeground());
    g.drawLine(0, y, Math.max(0, x - 4), y);
    g.drawLine(x + width + 4, y, getWidth(), y);
    g.drawString(caption, x, y + metrics.getAscent() / 2);
  }
}

// Stands in for the IDE host: the busy (spinner) icon; a still icon here.
package com.intellij.ui;

import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

public class AnimatedIcon implements Icon {
  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
    g.drawOval(x + 2, y + 2, 12, 12);
  }

  @Override
  public int getIconWidth() {
    return 16;
  }

  @Override
  public int getIconHeight() {
    return 16;
  }

  public static final class Default extends AnimatedIcon {
    public static final Default INSTANCE = new Default();
  }
}

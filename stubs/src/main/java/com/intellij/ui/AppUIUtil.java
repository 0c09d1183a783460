// Stands in for the IDE host: the application icon at a given size (a plain square icon here, scaled).
package com.intellij.ui;

import com.intellij.ui.scale.ScaleContext;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

public final class AppUIUtil {
  private AppUIUtil() {
  }

  public static Icon loadApplicationIcon(ScaleContext context, int size) {
    int scaled = (int)Math.round(size * context.getScale());
    return new Icon() {
      @Override
      public void paintIcon(Component c, Graphics g, int x, int y) {
        g.setColor(Color.darkGray);
        g.fillRect(x, y, scaled, scaled);
      }

      @Override
      public int getIconWidth() {
        return scaled;
      }

      @Override
      public int getIconHeight() {
        return scaled;
      }
    };
  }
}

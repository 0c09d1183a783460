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

  /** Fractional metrics of the IDE's own text (off unless the system property of this name says true). */
  public static final Object adjustedFractionalMetricsValue =
    Boolean.getBoolean("ide.fractional.metrics") ? java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_ON : java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_OFF;

  public static void invokeOnEdt(Runnable runnable) {
    if (javax.swing.SwingUtilities.isEventDispatchThread()) runnable.run();
    else javax.swing.SwingUtilities.invokeLater(runnable);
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

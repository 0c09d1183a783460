// Stands in for the IDE host: theme-aware colours (the look and feel's here).
package com.intellij.ui;

import java.awt.Color;
import javax.swing.UIManager;

public class JBColor extends Color {
  public static final Color gray = Color.gray;
  public static final JBColor PINK = new JBColor(Color.pink.getRGB());

  public JBColor(int rgb) {
    super(rgb);
  }

  /**
   * Ignores dark, unlike JBColor, which uses it under dark themes.
   */
  public JBColor(Color regular, Color dark) {
    super(regular.getRGB(), true);
  }

  public static JBColor namedColor(String name, Color defaultColor) {
    Color color = UIManager.getColor(name);
    return new JBColor((color != null ? color : defaultColor).getRGB());
  }

  public static Color background() {
    Color color = UIManager.getColor("Panel.background");
    return color != null ? color : Color.white;
  }
}

package com.intellij.ide.Y.Z;

import java.awt.LayoutManager;
import javax.swing.JPanel;

/**
 * A group section of the product list renderer (Fy).
 */
final class F_ extends JPanel {
  private final Fy renderer;

  F_(Fy renderer, LayoutManager layout) {
    // The layout goes to JPanel first, and neither argument is null-checked.
    super(layout);
    this.renderer = renderer;
  }
}

// Stands in for the IDE host: a Box that can be subclassed.
package com.intellij.ui.components;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;

public class JBBox extends Box {
  public JBBox(int axis) {
    super(axis);
  }

  public static JBBox createHorizontalBox() {
    return new JBBox(BoxLayout.X_AXIS);
  }
}

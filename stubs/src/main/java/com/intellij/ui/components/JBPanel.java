// Stands in for the IDE host: the platform's JPanel.
package com.intellij.ui.components;

import java.awt.FlowLayout;
import java.awt.LayoutManager;
import javax.swing.JPanel;

public class JBPanel<T extends JBPanel<T>> extends JPanel {
  public JBPanel() {
    this(new FlowLayout());
  }

  public JBPanel(LayoutManager layout) {
    super(layout);
  }
}

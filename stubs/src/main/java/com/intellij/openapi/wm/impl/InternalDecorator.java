// Stands in for the IDE host: the component around a tool window's contents.
package com.intellij.openapi.wm.impl;

import javax.swing.JPanel;
import java.awt.BorderLayout;

public abstract class InternalDecorator extends JPanel {
  protected InternalDecorator() {
    super(new BorderLayout());
  }
}

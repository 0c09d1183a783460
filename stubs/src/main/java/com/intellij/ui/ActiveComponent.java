// Stands in for the IDE host: a component placed in a popup's toolbar.
package com.intellij.ui;

import javax.swing.JComponent;

public interface ActiveComponent {
  JComponent getComponent();
}

// Stands in for the IDE host: Swing helpers; a component marked as showing, and the foster parent of a component shown elsewhere.
package com.intellij.util.ui;

import javax.swing.JComponent;
import java.awt.Component;

public final class UIUtil {
  private static final String SHOWING = "UIUtil.markAsShowing";
  private static final String FOSTER_PARENT = "UIUtil.fosterParent";

  private UIUtil() {
  }

  public static boolean isUnderDarcula() {
    javax.swing.LookAndFeel laf = javax.swing.UIManager.getLookAndFeel();
    return laf != null && laf.getName().contains("Darcula");
  }

  public static void markAsShowing(JComponent component, boolean value) {
    component.putClientProperty(SHOWING, value ? Boolean.TRUE : null);
  }

  public static void setFosterParent(JComponent component, Component parent) {
    component.putClientProperty(FOSTER_PARENT, parent);
  }
}

// Stands in for the IDE host: colours of the dark theme.
package com.intellij.ui;

import java.awt.Color;

public final class DarculaColors {
  public static final Color BLUE = new Color(0x589df6);
  public static final Color RED = new Color(0xbc3f3c);

  private DarculaColors() {
  }
}

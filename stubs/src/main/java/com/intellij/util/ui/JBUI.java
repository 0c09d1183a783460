// Stands in for the IDE host: the UI theme's colours.
package com.intellij.util.ui;

import java.awt.Color;

public final class JBUI {
  private JBUI() {
  }

  public static final class CurrentTheme {
    public static final class Validator {
      public static Color warningBackgroundColor() {
        return new Color(0xF5E6C0);
      }
    }
  }
}

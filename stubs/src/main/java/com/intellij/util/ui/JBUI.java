// Stands in for the IDE host: the UI theme's colours.
package com.intellij.util.ui;

import java.awt.Color;
import javax.swing.BorderFactory;
import javax.swing.border.Border;

public final class JBUI {
  private JBUI() {
  }

  // scale 1 here
  public static int scale(int value) {
    return value;
  }

  public static JBInsets insets(int top, int left, int bottom, int right) {
    return new JBInsets(top, left, bottom, right);
  }

  public static JBInsets insets(int topBottom, int leftRight) {
    return insets(topBottom, leftRight, topBottom, leftRight);
  }

  public static JBInsets insetsTop(int top) {
    return new JBInsets(top, 0, 0, 0);
  }

  public static JBInsets insetsBottom(int bottom) {
    return new JBInsets(0, 0, bottom, 0);
  }

  public static JBDimension size(int width, int height) {
    return new JBDimension(width, height);
  }

  public static JBInsets emptyInsets() {
    return JBInsets.emptyInsets();
  }

  public static final class Fonts {
    public static JBFont smallFont() {
      return JBFont.regular().lessOn(2f);
    }
  }

  public static final class Borders {
    public static Border empty() {
      return BorderFactory.createEmptyBorder();
    }

    public static Border empty(int offsets) {
      return BorderFactory.createEmptyBorder(scale(offsets), scale(offsets), scale(offsets), scale(offsets));
    }

    public static Border empty(int topBottom, int leftRight) {
      return BorderFactory.createEmptyBorder(scale(topBottom), scale(leftRight), scale(topBottom), scale(leftRight));
    }

    public static Border empty(int top, int left, int bottom, int right) {
      return BorderFactory.createEmptyBorder(scale(top), scale(left), scale(bottom), scale(right));
    }

    public static Border empty(java.awt.Insets insets) {
      return BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right);
    }

    public static Border emptyTop(int offset) {
      return BorderFactory.createEmptyBorder(scale(offset), 0, 0, 0);
    }

    public static Border emptyRight(int offset) {
      return BorderFactory.createEmptyBorder(0, 0, 0, scale(offset));
    }

    public static Border customLine(Color color) {
      return BorderFactory.createLineBorder(color);
    }

    public static Border customLine(Color color, int top, int left, int bottom, int right) {
      return BorderFactory.createMatteBorder(scale(top), scale(left), scale(bottom), scale(right), color);
    }

    public static Border compound(Border outside, Border inside) {
      return BorderFactory.createCompoundBorder(outside, inside);
    }
  }

  public static final class CurrentTheme {
    public static final class Popup {
      public static final class Selection {
        public static final JBValue ARC = new JBValue(8);
        public static final JBValue LEFT_RIGHT_INSET = new JBValue(8);
      }
    }

    // A size of the theme, scaled when read.
    public static final class JBValue {
      private final int value;

      JBValue(int value) {
        this.value = value;
      }

      public int get() {
        return scale(value);
      }
    }

    public static final class LicenseDialog {
      public static Color getSeparatorColor() {
        return new Color(0xD1D1D1);
      }
    }

    public static final class StatusBar {
      public static final class Widget {
        public static String borderName() {
          return "StatusBar.Widget.border";
        }

        public static String iconBorderName() {
          return "StatusBar.Widget.iconBorder";
        }
      }
    }

    public static final class Validator {
      public static Color warningBackgroundColor() {
        return new Color(0xF5E6C0);
      }
    }
  }
}

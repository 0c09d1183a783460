package com.intellij.ide.consent;

import com.intellij.ui.components.JBBox;

/**
 * The row of login provider icons.
 */
final class IconsBox extends JBBox {
  /**
   * The axis is passed straight to JBBox.
   */
  IconsBox(int axis) {
    super(axis);
  }
}

// Stands in for the IDE host: Swing helpers; a component marked as showing, and the foster parent of a component shown elsewhere.
package com.intellij.util.ui;

import javax.swing.JComponent;
import java.awt.Component;

public final class UIUtil {
  private static final String SHOWING = "UIUtil.markAsShowing";
  private static final String FOSTER_PARENT = "UIUtil.fosterParent";

  private UIUtil() {
  }

  /**
   * This stub ignores focused; the IDE gives a selection in an unfocused list its own colours.
   */
  public static java.awt.Color getListForeground(boolean selected, boolean focused) {
    java.awt.Color color = javax.swing.UIManager.getColor(selected ? "List.selectionForeground" : "List.foreground");
    return color != null ? color : java.awt.Color.black;
  }

  public static java.awt.Color getListBackground(boolean selected, boolean focused) {
    java.awt.Color color = javax.swing.UIManager.getColor(selected ? "List.selectionBackground" : "List.background");
    return color != null ? color : java.awt.Color.white;
  }

  public static java.awt.Color getListBackground() {
    return getListBackground(false, false);
  }

  /** Marks the letter after it as the mnemonic of a text. */
  public static final char MNEMONIC = 0x1B;

  public static int getDisplayMnemonicIndex(String text) {
    return text.indexOf(MNEMONIC);
  }

  public static String removeMnemonic(String text) {
    return text.replace(String.valueOf(MNEMONIC), "");
  }

  public static java.awt.Color getLabelDisabledForeground() {
    java.awt.Color color = javax.swing.UIManager.getColor("Label.disabledForeground");
    return color != null ? color : java.awt.Color.GRAY;
  }

  public static String getCssFontDeclaration(java.awt.Font font, java.awt.Color fgColor, java.awt.Color linkColor, String liImg) {
    StringBuilder css = new StringBuilder("body, div, td, p {font-family:").append(font.getFamily())
      .append("; font-size:").append(font.getSize()).append("pt;");
    if (fgColor != null) css.append(" color:#").append(String.format("%06x", fgColor.getRGB() & 0xffffff)).append(';');
    css.append('}');
    if (linkColor != null) css.append(" a {color:#").append(String.format("%06x", linkColor.getRGB() & 0xffffff)).append(";}");
    return css.toString();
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

  public static void invokeLaterIfNeeded(Runnable runnable) {
    if (javax.swing.SwingUtilities.isEventDispatchThread()) runnable.run();
    else javax.swing.SwingUtilities.invokeLater(runnable);
  }

  /** The font itself; this stand-in adds no fallback fonts for missing glyphs. */
  public static java.awt.Font getFontWithFallback(java.awt.Font font) {
    return font;
  }

  public static java.awt.Color toAlpha(java.awt.Color color, int alpha) {
    return new java.awt.Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
  }

  public static void layoutRecursively(Component component) {
    if (component instanceof java.awt.Container container) {
      container.doLayout();
      for (Component child : container.getComponents()) layoutRecursively(child);
    }
  }

  public static com.intellij.util.containers.TreeTraverser<Component> uiTraverser(Component root) {
    return new com.intellij.util.containers.TreeTraverser<>(root,
      c -> c instanceof java.awt.Container container ? java.util.Arrays.asList(container.getComponents()) : java.util.List.of());
  }
}

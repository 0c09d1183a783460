package com.intellij.ide.sharing;

import com.intellij.ide.bridge.BindingSource;

import javax.swing.JPanel;

/**
 * The marker shown beside a settings row that is bound to a value source.
 */
public class BindingWidget extends JPanel {
  private final BindingSource source;

  public BindingWidget(short keyHigh, BindingSource source, long key) {
    this.source = source;
    // Not opaque, so only its own painting shows; key parts are ignored.
    setOpaque(false);
  }
}

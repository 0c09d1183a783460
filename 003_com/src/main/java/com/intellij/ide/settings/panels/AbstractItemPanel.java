package com.intellij.ide.settings.panels;

import com.intellij.ide.sharing.ClientState;

import javax.swing.JPanel;

/**
 * The base of a master/detail settings panel for one model in one client state.
 */
abstract class AbstractItemPanel<T> extends JPanel {
  final ClientState state;
  final T model;

  /**
   * Key parts are not stored; transparent so the parent's background shows through.
   */
  AbstractItemPanel(ClientState state, T model, short keyHigh, long key) {
    this.state = state;
    this.model = model;
    setOpaque(false);
  }

  abstract void onInit(short keyHigh, long key);
}

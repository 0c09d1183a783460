package com.intellij.ide.settings.panels;

/**
 * Told when the selection of an item list changes.
 */
interface ItemSelectionHandler {
  /**
   * No item is passed; the handler reads the current selection itself.
   */
  void onSelectionChanged(short keyHigh, long key);
}

package com.intellij.ide.settings.panels;

import com.intellij.ide.sharing.Session;

import javax.swing.DefaultListModel;
import javax.swing.JList;

/**
 * The list of a master/detail settings panel, over the items of a session.
 */
final class ItemList extends JList<Object> {
  private final Session session;
  private boolean expandableItemsEnabled;

  /**
   * Raw model, so items of any type fit; the key is dropped and the session kept.
   */
  ItemList(long key, DefaultListModel model, Session session) {
    super(model);
    this.session = session;
  }

  void setExpandableItemsEnabled(boolean enabled) {
    expandableItemsEnabled = enabled;
  }
}

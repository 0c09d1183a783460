package com.intellij.ide.sharing;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * A clickable label with an icon that runs its action on a click.
 */
class TipsComponent extends JLabel {
  TipsComponent(String text, Icon icon, Runnable action) {
    super(text, icon, LEADING);
    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    // mouseClicked fires only when press and release happen at one spot, so a drag does not run
    // the action.
    addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        action.run();
      }
    });
  }

  static TipsComponent create(String text, long key, Icon icon, Runnable action) {
    return new TipsComponent(text, icon, action);
  }
}

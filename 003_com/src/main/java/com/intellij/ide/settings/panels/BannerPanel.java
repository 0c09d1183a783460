package com.intellij.ide.settings.panels;

import java.awt.BorderLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The base of the sharing settings panels: a panel for one model, with an optional banner title above the content
 * that the subclass makes.
 */
abstract class BannerPanel<T> extends JPanel {
  final T model;
  private final String title;
  private final long key;
  private boolean built;

  BannerPanel(short keyHigh, T model, long key, String title) {
    super(new BorderLayout());
    this.model = model;
    this.title = title;
    // Packs keyHigh into the top 16 bits and key's low 48 bits below it: keyHigh 1 and key 5 give
    // 0x0001_0000_0000_0005.
    this.key = (long)keyHigh << 48 | key << 16 >>> 16;
    setOpaque(false);
  }

  BannerPanel(short keyHigh, long key, T model) {
    this(keyHigh, model, key, null);
  }

  abstract JPanel createContentPanel(long key);

  // the content is made once, when the panel is first shown
  @Override
  public void addNotify() {
    // addNotify recurs on each re-add; the flag builds the content only once.
    if (!built) {
      built = true;
      if (isBannerEnabled() && title != null) {
        add(new JLabel(title), BorderLayout.NORTH);
      }
      add(createContentPanel(key), BorderLayout.CENTER);
    }
    super.addNotify();
  }

  protected boolean isBannerEnabled() {
    return title != null;
  }

  int getMinimumHeight(long key) {
    return 0;
  }

  int getIndent(long key) {
    return 0;
  }
}

package com.intellij.ide.bridge;

import javax.swing.Icon;

/**
 * A link of the sharing settings that opens outside the IDE: a label, an icon and the URL.
 */
public final class ExternalLinkItem {
  private final String label;
  private final Icon icon;
  private final String url;

  /**
   * The key sits between icon and url and is not stored. The URL is not checked.
   */
  public ExternalLinkItem(String label, Icon icon, long key, String url) {
    this.label = label;
    this.icon = icon;
    this.url = url;
  }

  public String getLabel() {
    return label;
  }

  public Icon getIcon() {
    return icon;
  }

  public String getUrl() {
    return url;
  }
}

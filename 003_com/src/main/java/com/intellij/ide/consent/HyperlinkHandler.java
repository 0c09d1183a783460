package com.intellij.ide.consent;

import com.intellij.ide.BrowserUtil;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Opens the links of the consent panel's text in the browser.
 */
final class HyperlinkHandler implements HyperlinkListener {
  private final ConsentPanel panel;
  private final JEditorPane pane;

  HyperlinkHandler(ConsentPanel panel, JEditorPane pane) {
    this.panel = panel;
    this.pane = pane;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    // Reacts only to clicks, not hover enter or exit. A link whose href cannot form a URL has a
    // null URL and is ignored.
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) {
      BrowserUtil.browse(e.getURL().toExternalForm());
    }
  }
}

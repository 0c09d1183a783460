package com.intellij.ide.sharing;

import java.util.concurrent.atomic.AtomicBoolean;
import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Opens or closes the user-agreement pane of the subscription-tips panel when its link is clicked.
 */
class TipsLinkListener implements HyperlinkListener {
  private final SubscriptionTipsPanel panel;
  private final AtomicBoolean showing;
  private final JEditorPane agreement;

  TipsLinkListener(SubscriptionTipsPanel panel, AtomicBoolean showing, JEditorPane agreement) {
    this.panel = panel;
    this.showing = showing;
    this.agreement = agreement;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent event) {
    // Only clicks count; hover ENTERED and EXITED events are ignored.
    if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      // Each click flips the shared state.
      boolean open = !showing.get();
      showing.set(open);
      agreement.setVisible(open);
      // Revalidate so the layout accounts for the pane appearing or vanishing.
      panel.revalidate();
    }
  }
}

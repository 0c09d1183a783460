// Stands in for the IDE host: a panel that shows a loading label until its content is there.
package com.intellij.ui.components;

import com.intellij.openapi.Disposable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.LayoutManager;

public class JBLoadingPanel extends JPanel {
  private final JPanel contentPanel;
  private final JLabel loadingLabel = new JLabel("Loading...", SwingConstants.CENTER);
  private boolean loading;

  public JBLoadingPanel(LayoutManager manager, Disposable parent) {
    super(new BorderLayout());
    contentPanel = new JPanel(manager);
    super.add(contentPanel, BorderLayout.CENTER, -1);
  }

  public JPanel getContentPanel() {
    return contentPanel;
  }

  public boolean isLoading() {
    return loading;
  }

  public void startLoading() {
    loading = true;
    super.add(loadingLabel, BorderLayout.NORTH, -1);
    revalidate();
  }

  public void stopLoading() {
    loading = false;
    super.remove(loadingLabel);
    revalidate();
  }

  @Override
  public void add(Component comp, Object constraints) {
    contentPanel.add(comp, constraints);
  }
}

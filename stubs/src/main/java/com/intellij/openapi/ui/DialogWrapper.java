// Stands in for the IDE host: a modal dialog whose content a subclass makes in createCenterPanel; init() builds it.
package com.intellij.openapi.ui;

import java.awt.BorderLayout;
import java.awt.Window;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;

public abstract class DialogWrapper {
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;
  private final JDialog dialog = new JDialog((Window)null, JDialog.DEFAULT_MODALITY_TYPE);
  private final JPanel contentPanel = new JPanel(new BorderLayout());
  private int exitCode = 1;

  protected DialogWrapper(boolean canBeParent) {
    dialog.setContentPane(contentPanel);
    dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
  }

  protected abstract JComponent createCenterPanel();

  /**
   * Adds only the center panel, whereas the IDE's DialogWrapper also makes OK and Cancel buttons
   * here.
   */
  protected void init() {
    JComponent center = createCenterPanel();
    if (center != null) {
      contentPanel.add(center, BorderLayout.CENTER);
    }
  }

  public void show() {
    dialog.setLocationRelativeTo(null);
    dialog.setVisible(true);
  }

  public void close(int exitCode) {
    this.exitCode = exitCode;
    dialog.dispose();
  }

  // The code the dialog was closed with; 1 (cancel) until it is closed.
  public int getExitCode() {
    return exitCode;
  }

  public void setModal(boolean modal) {
    dialog.setModal(modal);
  }

  public void pack() {
    dialog.pack();
  }

  public java.awt.Dimension getPreferredSize() {
    return dialog.getPreferredSize();
  }

  public java.awt.Dimension getSize() {
    return dialog.getSize();
  }

  public void setSize(int width, int height) {
    dialog.setSize(width, height);
  }

  public JPanel getContentPanel() {
    return contentPanel;
  }

  public JRootPane getRootPane() {
    return dialog.getRootPane();
  }

  public void setResizable(boolean resizable) {
    dialog.setResizable(resizable);
  }

  public void setTitle(String title) {
    dialog.setTitle(title);
  }

  public Window getWindow() {
    return dialog;
  }
}

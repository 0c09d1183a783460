// Stands in for the IDE host: the Settings dialog's panel; select shows a page.
package com.intellij.openapi.options.newEditor;

import com.intellij.openapi.options.Configurable;

import javax.swing.JPanel;

public class SettingsEditor extends JPanel {
  private Configurable selected;

  /**
   * Only records the page; nothing is shown, unlike the IDE.
   */
  public void select(Configurable configurable) {
    selected = configurable;
  }

  public Configurable getSelected() {
    return selected;
  }
}

// Stands in for the IDE host: creates the component of a settings page.
package com.intellij.openapi.options.ex;

import com.intellij.openapi.options.Configurable;

import javax.swing.JComponent;

public final class ConfigurableCardPanel {
  private ConfigurableCardPanel() {
  }

  public static JComponent createConfigurableComponent(Configurable configurable) {
    return configurable == null ? null : configurable.createComponent();
  }
}

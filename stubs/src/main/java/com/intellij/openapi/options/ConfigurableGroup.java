// Stands in for the IDE host: a named group of settings pages.
package com.intellij.openapi.options;

public interface ConfigurableGroup {
  String getDisplayName();

  Configurable[] getConfigurables();
}

// Stands in for the IDE host: a loaded plug-in.
package com.intellij.ide.plugins;

public interface IdeaPluginDescriptor {
  com.intellij.openapi.extensions.PluginId getPluginId();

  default String getProductCode() {
    return null;
  }
}

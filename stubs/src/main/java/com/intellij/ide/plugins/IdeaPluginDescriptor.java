// Stands in for the IDE host: a loaded plug-in.
package com.intellij.ide.plugins;

public interface IdeaPluginDescriptor {
  default String getProductCode() {
    return null;
  }
}

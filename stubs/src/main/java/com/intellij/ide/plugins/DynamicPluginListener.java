// Stands in for the IDE host: told before a plug-in is unloaded without a restart.
package com.intellij.ide.plugins;

import com.intellij.util.messages.Topic;

public interface DynamicPluginListener {
  Topic<DynamicPluginListener> TOPIC = new Topic<>(DynamicPluginListener.class);

  default void pluginLoaded(IdeaPluginDescriptor pluginDescriptor) {
  }

  default void pluginUnloaded(IdeaPluginDescriptor pluginDescriptor, boolean isUpdate) {
  }

  default void beforePluginUnload(IdeaPluginDescriptor pluginDescriptor, boolean isUpdate) {
  }
}

// Stands in for the IDE host: facts about how the plug-ins are loaded (a run from sources is flagged by a system property).
package com.intellij.ide.plugins;

public final class PluginManagerCore {
  private PluginManagerCore() {
  }

  public static boolean isRunningFromSources() {
    return Boolean.getBoolean("idea.use.dev.build.server");
  }
}

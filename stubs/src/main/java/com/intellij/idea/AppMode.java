// Stands in for the IDE host: the mode the application was started in (a remote-development host is flagged by a system property).
package com.intellij.idea;

public final class AppMode {
  private AppMode() {
  }

  public static boolean isRemoteDevHost() {
    return Boolean.getBoolean("idea.remote.dev.host");
  }
}

// Stands in for the IDE host: the IDE's folders, taken from the idea.* system properties or under the user's home.
package com.intellij.openapi.application;

import java.nio.file.Path;

public final class PathManager {
  private PathManager() {
  }

  public static String getHomePath() {
    // Falls back to the working folder, where the IDE throws when it cannot find its home.
    return System.getProperty("idea.home.path", System.getProperty("user.dir"));
  }

  public static Path getConfigDir() {
    return Path.of(System.getProperty("idea.config.path", System.getProperty("user.home") + "/.config/idea-host"));
  }

  public static Path getOriginalConfigDir() {
    return getConfigDir();
  }

  public static String getSystemPath() {
    return System.getProperty("idea.system.path", System.getProperty("user.home") + "/.cache/idea-host");
  }

  public static Path getLogDir() {
    return Path.of(getLogPath());
  }

  public static String getLogPath() {
    return System.getProperty("idea.log.path", getSystemPath() + "/log");
  }
}

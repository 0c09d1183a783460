// Stands in for the IDE host: facts about the operating system, from the os.name property.
package com.intellij.openapi.util;

import java.util.Locale;

public final class SystemInfo {
  public static final boolean isWindows = System.getProperty("os.name", "").toLowerCase(Locale.ROOT).startsWith("windows");

  private SystemInfo() {
  }
}

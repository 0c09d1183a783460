package com.intellij.ide.Y.R;

import java.io.File;

/**
 * Where the licence of one plug-in entry is checked: the entry, the licence-server URL and the config folder.
 */
public class s {
  private final F entry;
  private final String serverUrl;
  private final File configDir;

  /**
   * The key parts are taken but not stored. The URL and folder are kept as given, without checks.
   */
  public s(F entry, short keyHigh, String serverUrl, File configDir, long keyLow) {
    this.entry = entry;
    this.serverUrl = serverUrl;
    this.configDir = configDir;
  }
}

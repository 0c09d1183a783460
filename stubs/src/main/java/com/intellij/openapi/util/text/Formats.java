// Stands in for the IDE host: text formatting of durations.
package com.intellij.openapi.util.text;

import java.time.Duration;

public final class Formats {
  private Formats() {
  }

  public static String formatDuration(Duration duration) {
    long millis = duration.toMillis();
    return millis % 1000 == 0 ? millis / 1000 + " s" : millis + " ms";
  }
}

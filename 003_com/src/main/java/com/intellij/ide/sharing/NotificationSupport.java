package com.intellij.ide.sharing;

import com.intellij.ide.remote.sharing.ReportFlags;

/**
 * The notification flag under the name the sharing dialogs use; the state is ReportFlags'.
 */
public final class NotificationSupport {
  private NotificationSupport() {
  }

  /**
   * Both read ReportFlags at call time, so no value is cached here.
   */
  public static boolean isEnabled() {
    return ReportFlags.isEnabled();
  }

  public static boolean isDisabled() {
    return ReportFlags.isDisabled();
  }
}

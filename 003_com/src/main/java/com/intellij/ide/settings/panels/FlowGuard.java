package com.intellij.ide.settings.panels;

import com.intellij.ide.settings.GuardToken;

/**
 * Flag holder of the obfuscated control flow for ShareWelcomePanel: one static state, null in a normal run.
 */
final class FlowGuard {
  /**
   * Nothing here assigns it; callers must handle a null array.
   */
  private static GuardToken[] tokens;

  private FlowGuard() {
  }

  static GuardToken[] tokens() {
    return tokens;
  }
}

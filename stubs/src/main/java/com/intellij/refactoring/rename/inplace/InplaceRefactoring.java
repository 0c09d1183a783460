// Stands in for the IDE host: in-place rename; keeps whether its balloons show in a headless run.
package com.intellij.refactoring.rename.inplace;

public final class InplaceRefactoring {
  private static volatile boolean showBalloonInHeadlessMode;

  private InplaceRefactoring() {
  }

  public static void setShowBalloonInHeadlessMode(boolean value) {
    showBalloonInHeadlessMode = value;
  }
}

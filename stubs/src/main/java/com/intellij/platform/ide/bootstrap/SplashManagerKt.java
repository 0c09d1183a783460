// Stands in for the IDE host: the start-up splash; this host shows none, so hiding it has nothing to close.
package com.intellij.platform.ide.bootstrap;

public final class SplashManagerKt {
  private SplashManagerKt() {
  }

  public static void hideSplash() {
  }
}

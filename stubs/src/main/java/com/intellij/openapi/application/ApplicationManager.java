// Stands in for the IDE host: holds the one application.
package com.intellij.openapi.application;

public final class ApplicationManager {
  private static volatile Application application;

  private ApplicationManager() {
  }

  public static Application getApplication() {
    // This stub is never null, as it creates the application on first call; the IDE's
    // getApplication returns null before one exists.
    if (application == null) {
      synchronized (ApplicationManager.class) {
        if (application == null) application = new Application();
      }
    }
    return application;
  }
}

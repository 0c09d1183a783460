// Stands in for the IDE host: application facts beyond ApplicationManager (an integration test run is flagged by a system property).
package com.intellij.openapi.application.ex;

public final class ApplicationManagerEx {
  private ApplicationManagerEx() {
  }

  public static boolean isInIntegrationTest() {
    return Boolean.getBoolean("idea.is.integration.test");
  }
}

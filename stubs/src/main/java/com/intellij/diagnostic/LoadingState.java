// Stands in for the IDE host: the stages of the application's start; the host launcher has no stages, so a stage has occurred once the application exists.
package com.intellij.diagnostic;

import com.intellij.openapi.application.ApplicationManager;

public enum LoadingState {
  APP_READY;

  public boolean isOccurred() {
    return ApplicationManager.getApplication() != null;
  }
}

// Stands in for the IDE host: the trial-survey experiment switch; this stand-in host runs no experiment.
package com.intellij.platform.experiment.ab.temporary;

public final class ShowTrialSurveyOption {
  private ShowTrialSurveyOption() {
  }

  public static boolean isTrialSurveyEnabled() {
    return false;
  }
}

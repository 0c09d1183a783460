// Stands in for the IDE host: A/B experiment options; this stand-in host runs no experiment, so none is enabled.
package com.intellij.platform.experiment.ab.impl;

public enum ABExperimentOption {
  SHOW_TRIAL_SURVEY;

  public boolean isEnabled() {
    return false;
  }
}

// Stands in for the IDE host: why the licence server refused a trial.
package com.jetbrains.ls.responses;

public enum TrialRejectedReason {
  REFUSED
}

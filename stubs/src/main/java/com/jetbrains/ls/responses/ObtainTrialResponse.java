// Stands in for the IDE host: the licence server's answer to a trial request. No server is reached; nothing builds a granted answer.
package com.jetbrains.ls.responses;

public class ObtainTrialResponse extends AbstractResponse {
  private TrialRejectedReason trialRejectedReason;

  public TrialRejectedReason getTrialRejectedReason() {
    return trialRejectedReason;
  }
}

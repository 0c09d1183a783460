package com.intellij.ide.bridge;

import java.util.concurrent.CompletionStage;

/**
 * One person an invitation step can send an invitation to.
 */
public interface Invitee {
  /**
   * SurveyResultTask returns its task's stage unchanged.
   */
  CompletionStage send();
}

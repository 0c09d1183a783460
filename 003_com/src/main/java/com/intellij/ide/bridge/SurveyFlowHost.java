package com.intellij.ide.bridge;

import java.util.concurrent.CompletionStage;

/**
 * Runs the steps of the trial survey (intro, survey, final) and opens the survey in the browser.
 */
public interface SurveyFlowHost {
  CompletionStage<Void> runFinalStep();

  CompletionStage<Void> runIntroStep();

  CompletionStage<Void> runSurveyStep();

  /**
   * Only this member takes a key, while the run methods each return a stage.
   */
  void openSurveyInBrowser(long key);
}

package com.intellij.ide.bridge;

/**
 * The survey step of the trial survey.
 */
public interface SurveyStep extends Component2 {
}

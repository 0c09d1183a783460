package com.intellij.ide.bridge;

/**
 * The host page of the welcome/survey flow.
 */
public interface SurveyHost {
}

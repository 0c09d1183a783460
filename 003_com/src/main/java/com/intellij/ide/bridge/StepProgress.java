package com.intellij.ide.bridge;

/**
 * The progress of a trial-survey step.
 */
public interface StepProgress extends Component2 {
}

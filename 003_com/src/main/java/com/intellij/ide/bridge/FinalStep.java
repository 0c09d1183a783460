package com.intellij.ide.bridge;

/**
 * The final step of the trial survey.
 */
public interface FinalStep extends Component2 {
}

package com.intellij.ide.bridge;

/**
 * The intro step of the trial survey.
 */
public interface IntroStep extends Component2 {
}

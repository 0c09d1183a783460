package com.intellij.ide.bridge;

/**
 * The stage of the sharing settings that a refresh re-runs.
 */
public interface ExecutionStage extends Component2 {
}

package com.intellij.ide.bridge;

/**
 * The progress state of a survey step: its status and availability.
 */
public interface ProgressState extends Component2 {
}

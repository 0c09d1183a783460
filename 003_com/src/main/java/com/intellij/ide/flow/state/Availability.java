package com.intellij.ide.flow.state;

/**
 * Whether a survey step is available (its constants are reached reflectively).
 */
public enum Availability {
}

package com.intellij.ide.bridge;

/**
 * An event of the welcome/survey flow (its constants are reached reflectively).
 */
public enum FlowEvent {
}

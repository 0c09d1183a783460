package com.intellij.ide.collab.state;

/**
 * The status of a sharing source or survey step (its constants are reached reflectively).
 */
public enum Status {
}

package com.intellij.ide.eventlog;

/**
 * The kind of change a sharing component reports (its constants are reached reflectively).
 */
public enum Change {
}

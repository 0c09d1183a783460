package com.intellij.ide.bridge;

/**
 * A sharing mode the settings can filter on (its constants are reached reflectively).
 */
public enum SharingMode {
}

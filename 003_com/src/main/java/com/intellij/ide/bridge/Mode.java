package com.intellij.ide.bridge;

/**
 * How a bridge is attached (its constants are reached reflectively).
 */
public enum Mode {
}

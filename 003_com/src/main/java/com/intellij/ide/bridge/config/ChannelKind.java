package com.intellij.ide.bridge.config;

/**
 * The kind of sync a sharing channel runs (its constants are reached reflectively).
 */
public enum ChannelKind {
}

package com.intellij.ide.collab.events;

/**
 * An event of a shared session (its constants are reached reflectively).
 */
public enum Event {
}

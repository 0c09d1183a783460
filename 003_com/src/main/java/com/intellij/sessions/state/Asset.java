package com.intellij.sessions.state;

/**
 * An asset held by a session entry.
 */
public interface Asset {
}

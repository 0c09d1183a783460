package com.intellij.ide.sharing;

/**
 * Owns the components a panel builds for a session.
 */
public interface ComponentOwner {
}

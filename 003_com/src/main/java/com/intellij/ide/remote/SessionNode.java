package com.intellij.ide.remote;

/**
 * A node of the session tree; SessionEntry is one.
 */
public interface SessionNode {
}

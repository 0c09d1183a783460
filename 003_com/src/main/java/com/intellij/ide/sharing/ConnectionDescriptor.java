package com.intellij.ide.sharing;

/**
 * The signed-in account as a session sees it.
 */
public interface ConnectionDescriptor {
}

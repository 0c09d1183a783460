package com.intellij.ide.sharing;

/**
 * Handle of a client in a shared session.
 */
public interface ClientHandle {
}

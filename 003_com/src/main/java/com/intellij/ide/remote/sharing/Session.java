package com.intellij.ide.remote.sharing;

/**
 * The shared session a session-list model shows.
 */
public interface Session {
}

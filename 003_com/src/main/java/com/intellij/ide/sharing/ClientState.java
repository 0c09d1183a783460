package com.intellij.ide.sharing;

/**
 * State of a client in a shared session (its constants are reached reflectively).
 */
public enum ClientState {
}

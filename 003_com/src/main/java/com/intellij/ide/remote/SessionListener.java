package com.intellij.ide.remote;

/**
 * Listener of a remote session model.
 */
public class SessionListener {
}

package com.intellij.ide.remote;

/**
 * Result of opening a session entry.
 */
public class ActiveSession {
}

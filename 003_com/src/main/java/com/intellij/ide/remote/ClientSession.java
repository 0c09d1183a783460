package com.intellij.ide.remote;

/**
 * A client taking part in a session; the key of the session entries.
 */
public class ClientSession {
}

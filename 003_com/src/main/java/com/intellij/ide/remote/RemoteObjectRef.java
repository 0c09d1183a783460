package com.intellij.ide.remote;

/**
 * Result of a remote account call (user data, login).
 */
public class RemoteObjectRef {
}

package com.intellij.ide.remote;

/**
 * Handle of a client in a session; reset and updated reflectively.
 */
public class Handle {
}

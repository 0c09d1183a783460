package com.intellij.ide.remote;

/**
 * The outcome of a remote login step, handed to the session listeners.
 */
public class Result2 {
}

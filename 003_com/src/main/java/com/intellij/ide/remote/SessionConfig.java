package com.intellij.ide.remote;

/**
 * Account settings of a session (the e-mail it signs in with is read reflectively).
 */
public class SessionConfig {
}

package com.intellij.ide.remote;

/**
 * Visitor of a token Wrapper (enabled flag).
 */
public class EnabledQuery {
}

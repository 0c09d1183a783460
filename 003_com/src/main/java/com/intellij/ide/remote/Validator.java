package com.intellij.ide.remote;

/**
 * Visitor of a token Wrapper (validation).
 */
public class Validator {
}

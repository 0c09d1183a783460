package com.intellij.ide.remote;

/**
 * Visitor of a token Wrapper (resolution).
 */
public class Resolver {
}

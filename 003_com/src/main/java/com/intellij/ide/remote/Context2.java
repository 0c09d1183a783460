package com.intellij.ide.remote;

/**
 * Visitor of a token Wrapper (context check).
 */
public class Context2 {
}

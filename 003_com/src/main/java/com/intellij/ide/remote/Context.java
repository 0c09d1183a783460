package com.intellij.ide.remote;

/**
 * The request state handed to authorize/reauthorize.
 */
public class Context {
}

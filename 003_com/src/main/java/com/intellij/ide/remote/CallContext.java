package com.intellij.ide.remote;

/**
 * Context of a call that JsonDispatcher evaluates.
 */
public class CallContext {
}

package com.intellij.ide.remote;

/**
 * A pending remote login: the result the user completes (the feedback Session is this type).
 */
public class RemoteFuture<T> {
}

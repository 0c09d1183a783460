package com.intellij.ide.remote;

/**
 * The answer of a sharing choice dialog.
 */
public interface RemoteHandle {
}

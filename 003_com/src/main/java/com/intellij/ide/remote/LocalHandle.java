package com.intellij.ide.remote;

/**
 * Handle of the local client.
 */
public class LocalHandle extends Handle {
}

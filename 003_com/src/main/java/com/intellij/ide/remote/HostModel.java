package com.intellij.ide.remote;

/**
 * The host side of a session model: entries, registry and history, reached reflectively.
 */
public class HostModel {
}

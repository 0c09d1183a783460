package com.intellij.ide.remote;

/**
 * One client entry of a HostModel.
 */
public class SessionEntry implements SessionNode {
}

package com.intellij.ide.license;

/**
 * A client session shown in the licence settings' item list.
 */
public class ClientSession {
}

package com.intellij.ide.sharing;

/**
 * The session a confirmation panel builds its asset view for.
 */
public class ClientSession {
}

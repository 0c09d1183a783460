package com.intellij.ide.sharing;

/**
 * The texts of a confirmation question (title, message, yes and no), taken from a session.
 */
public interface Handler {
}

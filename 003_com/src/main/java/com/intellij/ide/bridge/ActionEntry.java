package com.intellij.ide.bridge;

/**
 * A share welcome entry that runs an action.
 */
public interface ActionEntry extends ShareEntry {
}

package com.intellij.ide.bridge;

/**
 * The component the registry attaches once its source is idle and empty.
 */
public interface Bridge extends Kind {
}

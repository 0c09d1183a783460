package com.intellij.ide.bridge;

/**
 * One entry of the share welcome page.
 */
public interface ShareEntry {
}

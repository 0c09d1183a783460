package com.intellij.ide.bridge;

/**
 * What the info block of the share welcome page shows.
 */
public interface ItemDescriptor {
}

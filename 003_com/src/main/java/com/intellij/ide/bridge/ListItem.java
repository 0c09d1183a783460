package com.intellij.ide.bridge;

/**
 * An info block shown as a list with a count.
 */
public interface ListItem extends ItemDescriptor {
}

package com.intellij.ide.bridge;

/**
 * An info block shown as a title.
 */
public interface TitledItem extends ItemDescriptor {
}

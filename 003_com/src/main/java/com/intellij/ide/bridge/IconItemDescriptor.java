package com.intellij.ide.bridge;

/**
 * An info block shown as an icon.
 */
public interface IconItemDescriptor extends ItemDescriptor {
}

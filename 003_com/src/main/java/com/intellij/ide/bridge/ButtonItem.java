package com.intellij.ide.bridge;

/**
 * A share welcome entry shown as a plain button.
 */
public interface ButtonItem extends ShareEntry {
}

package com.intellij.ide.bridge;

/**
 * An option of a component registration.
 */
public interface Option {
}

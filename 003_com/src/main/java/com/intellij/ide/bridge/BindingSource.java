package com.intellij.ide.bridge;

/**
 * A value source a settings row is bound to.
 */
public interface BindingSource {
}

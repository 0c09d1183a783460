package com.intellij.ide.bridge;

/**
 * The host of a component's actions: reports whether it is busy and hands out the asset the actions act on.
 */
public interface ActionListenerHost<T> {
}

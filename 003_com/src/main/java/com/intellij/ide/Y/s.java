package com.intellij.ide.Y;

/**
 * A licence state holder; its members are reached through the keyed lookup.
 */
public interface s {
}

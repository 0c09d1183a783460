package com.intellij.ide.Y;

/**
 * A licence descriptor of one product or host; its members are reached through the keyed lookup.
 */
public interface B {
}

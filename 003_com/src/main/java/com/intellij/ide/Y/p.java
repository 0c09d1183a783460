package com.intellij.ide.Y;

/**
 * The listener a licence session is started with; its members are reached through the keyed lookup.
 */
public interface p {
}
